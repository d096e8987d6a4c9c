// Stand-in for the Facebook SDK's CallbackManager (Facebook login is not rebuilt here).
package com.facebook;

import android.content.Intent;

/** Receives an activity's results and hands each to the handler registered for its request code. */
public interface CallbackManager {

    /** Returns true when a handler was registered for requestCode and took the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
