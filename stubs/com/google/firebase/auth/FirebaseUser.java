// Stand-in for Firebase Authentication (a sign-in service, not rebuilt): accounts kept in memory
// in the app's process.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser {
    private final FirebaseAuth.Account account;

    FirebaseUser(FirebaseAuth.Account account) {
        this.account = account;
    }

    public String getUid() {
        return account.uid;
    }

    public String getEmail() {
        return account.email;
    }

    public String getDisplayName() {
        return account.displayName;
    }

    public Uri getPhotoUrl() {
        return account.photoUrl;
    }

    public boolean isAnonymous() {
        return account.provider == null;
    }

    /** Index 0 is "firebase"; index 1, for all but anonymous accounts, the sign-in provider. */
    public List<UserInfo> getProviderData() {
        List<UserInfo> data = new ArrayList<>();
        data.add(new UserInfo("firebase", account));
        if (account.provider != null) data.add(new UserInfo(account.provider, account));
        return data;
    }

    /** A fresh token each call, which the delete-account stand-in checks through verifyIdToken. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(FirebaseAuth.getInstance().issueIdToken(account)));
    }

    /**
     * The display name is always overwritten, so a request without one clears it. Firebase leaves
     * fields that were not set unchanged.
     */
    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        account.displayName = request.displayName;
        return Tasks.forResult(null);
    }

    /**
     * The stub never asks for a recent sign-in. Firebase may fail this call with
     * FirebaseAuthRecentLoginRequiredException, and updateEmail the same way.
     */
    public Task<Void> updatePassword(String password) {
        if (password.length() < 6) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(FirebaseAuth.WEAK_PASSWORD));
        }
        account.password = password;
        account.temporaryPassword = false;
        return Tasks.forResult(null);
    }

    public Task<Void> updateEmail(String email) {
        Exception refused = FirebaseAuth.getInstance().checkNewEmail(email);
        if (refused != null) return Tasks.forException(refused);
        account.email = email;
        return Tasks.forResult(null);
    }
}
