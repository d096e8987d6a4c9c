// Stand-in for the Facebook SDK's callback manager implementation (Facebook login is not rebuilt).
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * The CallbackManager that Factory.create() returns. LoginManager registers its result handler
 * here under its request code.
 */
public final class CallbackManagerImpl implements CallbackManager {

    /** Handles the result of one request code. */
    public interface ResultHandler {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, ResultHandler> handlers = new HashMap<>();

    CallbackManagerImpl() {
    }

    /** Replaces any handler already registered for requestCode. */
    public synchronized void registerCallback(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler;
        synchronized (this) {
            handler = handlers.get(requestCode);
        }
        return handler != null && handler.onActivityResult(resultCode, data);
    }
}
