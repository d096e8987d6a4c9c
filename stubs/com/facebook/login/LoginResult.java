// Stand-in for the Facebook SDK's LoginResult (Facebook login is not rebuilt here).
package com.facebook.login;

import com.facebook.AccessToken;

/** A successful login: the access token it produced. */
public final class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
