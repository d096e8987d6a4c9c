// Stand-in for Firebase Authentication (a sign-in service, not rebuilt): accounts kept in memory
// in the app's process.
package com.google.firebase.auth;

/** One entry of FirebaseUser.getProviderData(): "firebase" first, then the sign-in provider. */
public class UserInfo {
    private final String providerId;
    private final FirebaseAuth.Account account;

    UserInfo(String providerId, FirebaseAuth.Account account) {
        this.providerId = providerId;
        this.account = account;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getDisplayName() {
        return account.displayName;
    }

    @Override
    public String toString() {
        return "UserInfo{providerId=" + providerId + ", uid=" + account.uid + ", email=" + account.email
                + ", isTemporaryPassword=" + account.temporaryPassword + "}";
    }
}
