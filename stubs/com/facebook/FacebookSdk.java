// Stand-in for the Facebook SDK's entry point (Facebook login is not rebuilt here).
package com.facebook;

import android.content.Context;

/** Remembers that the SDK was initialized; LoginManager refuses to run before that. */
public final class FacebookSdk {
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** True once sdkInitialize has run in this process. */
    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
