// Stand-in for the Facebook SDK's AccessToken (Facebook login is not rebuilt here).
package com.facebook;

/** A Facebook access token string, plus the process-wide current token. */
public final class AccessToken {
    private static AccessToken current;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Makes token the current one and tells live AccessTokenTrackers when it differs. */
    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old;
        synchronized (AccessToken.class) {
            old = current;
            current = token;
        }
        String oldValue = old == null ? null : old.token;
        String newValue = token == null ? null : token.token;
        if (oldValue == null ? newValue != null : !oldValue.equals(newValue)) {
            // Tells trackers at once on this thread, unlike the Facebook SDK, which signals them
            // through a local broadcast.
            AccessTokenTracker.notifyTrackers(old, token);
        }
    }

    @Override
    public String toString() {
        return "AccessToken{token=" + token + "}";
    }
}
