// Stand-in for Firebase Authentication (a sign-in service, not rebuilt): accounts kept in memory
// in the app's process.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
