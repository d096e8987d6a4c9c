// Stand-in for GCM's InstanceID (Google Cloud Messaging is not rebuilt here).
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * Hands out one token per install and sender, "<sender>:<random id>", kept in SharedPreferences
 * "instance_id" of the application context. Safe from any thread.
 */
public final class InstanceID {
    private static final String PREFS = "instance_id";

    private final Context context;

    private InstanceID(Context context) {
        this.context = context;
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    /** scope and extras do not change the token; an empty sender is refused. */
    public String getToken(String authorizedEntity, String scope, Bundle extras)
            throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        synchronized (InstanceID.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String key = "token:" + authorizedEntity;
            String token = prefs.getString(key, null);
            if (token == null) {
                // Made locally with no network call, unlike GCM's InstanceID, whose getToken
                // fetches the token from Google servers and blocks.
                token = authorizedEntity + ":" + UUID.randomUUID();
                prefs.edit().putString(key, token).commit();
            }
            return token;
        }
    }
}
