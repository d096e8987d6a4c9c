// Stand-in for the Batch push SDK (the Batch push service is not rebuilt here: no pushes arrive).
package com.batch.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps the configuration and the application context it learns from the activities handed in
 * (onStart and the other activity calls, or BatchActivityLifecycleHelper), and answers the
 * installation id from that context.
 */
public final class Batch {
    private static volatile Config config;
    private static volatile String gcmSenderId;
    private static volatile Context applicationContext;

    private Batch() {
    }

    public static void setConfig(Config newConfig) {
        config = newConfig;
    }

    /**
     * Only keeps the application context in this stub, while the Batch SDK's onStart starts Batch
     * for the activity.
     */
    public static void onStart(Activity activity) {
        remember(activity);
    }

    public static void onStop(Activity activity) {
        remember(activity);
    }

    public static void onDestroy(Activity activity) {
        remember(activity);
    }

    /** No push payload is ever delivered, so an intent carries nothing for Batch to open. */
    public static void onNewIntent(Activity activity, Intent intent) {
        remember(activity);
    }

    static void remember(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static final class Push {
        private Push() {
        }

        public static void setGCMSenderId(String senderId) {
            gcmSenderId = senderId;
        }
    }

    public static final class User {
        private static final String PREFS = "batch";
        private static final String KEY_INSTALLATION_ID = "installation_id";

        private User() {
        }

        /**
         * A random id made on first call and kept in SharedPreferences "batch", so it stays the
         * same for this install. Null until an activity has been handed to Batch. Any thread.
         */
        public static synchronized String getInstallationID() {
            Context context = applicationContext;
            if (context == null) {
                return null;
            }
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY_INSTALLATION_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_INSTALLATION_ID, id).commit();
            }
            return id;
        }
    }
}
