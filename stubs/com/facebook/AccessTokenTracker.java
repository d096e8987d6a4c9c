// Stand-in for the Facebook SDK's AccessTokenTracker (Facebook login is not rebuilt here).
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks from construction until stopTracking(); told of every change of the current access token
 * (AccessToken.setCurrentAccessToken, which a successful login calls).
 */
public abstract class AccessTokenTracker {
    private static final List<AccessTokenTracker> LIVE = new CopyOnWriteArrayList<>();

    /**
     * No check that FacebookSdk is initialized, unlike the Facebook SDK, whose constructor throws
     * before then.
     */
    public AccessTokenTracker() {
        LIVE.add(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
            AccessToken currentAccessToken);

    public void stopTracking() {
        LIVE.remove(this);
    }

    static void notifyTrackers(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        for (AccessTokenTracker tracker : LIVE) {
            tracker.onCurrentAccessTokenChanged(oldAccessToken, currentAccessToken);
        }
    }
}
