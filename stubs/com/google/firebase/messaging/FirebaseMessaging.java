// Stand-in for Firebase Cloud Messaging (not served here): hands out this install's token.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.pelrito.checkerspick6.Pick6App;

import java.util.UUID;

/**
 * The messaging token is a random id made on first request and kept in SharedPreferences
 * "firebase_messaging" of the application (Pick6App.getInstance()), so it stays the same for
 * this install. The task fails when the application has not been created yet.
 */
public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final String PREFS = "firebase_messaging";
    private static final String KEY_TOKEN = "token";

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        Context context = Pick6App.getInstance();
        if (context == null) {
            return Tasks.forException(new IllegalStateException("The application is not created"));
        }
        synchronized (this) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                // The token is a random UUID made on the device here, whereas a Cloud Messaging
                // token is issued by its servers and can change.
                token = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_TOKEN, token).commit();
            }
            return Tasks.forResult(token);
        }
    }
}
