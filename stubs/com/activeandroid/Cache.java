// Stand-in for ActiveAndroid's Cache (ActiveAndroid is not served here).
package com.activeandroid;

import android.content.Context;

/** Holds the context ActiveAndroid.initialize was given. */
public final class Cache {
    private static volatile Context context;

    private Cache() {
    }

    /** The application context from the last initialize, or null before it. */
    public static Context getContext() {
        return context;
    }

    static void setContext(Context newContext) {
        context = newContext;
    }
}
