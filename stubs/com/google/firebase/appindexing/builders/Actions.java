// Stand-in for Firebase App Indexing's Actions builder (not served here).
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public final class Actions {
    private Actions() {
    }

    /** The action of viewing the screen called name at url. */
    public static Action newView(String name, String url) {
        return new Action(name, url);
    }
}
