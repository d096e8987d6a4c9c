// Stand-in for Firebase Authentication (a sign-in service, not rebuilt): accounts kept in memory
// in the app's process.
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
