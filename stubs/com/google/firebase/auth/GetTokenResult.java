// Stand-in for Firebase Authentication (a sign-in service, not rebuilt): accounts kept in memory
// in the app's process.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
