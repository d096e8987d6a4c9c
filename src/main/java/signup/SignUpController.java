/*
 * Handles email sign-up in steps. signUp starts account creation. On completion, onAccountCreated
 * sets the display name and fetches the messaging token, and only then saves the user and opens
 * the landing screen. If account creation fails, the error is shown on the form's view and nothing
 * else happens. saveUser is static and takes its account flag as a parameter, so it can be called
 * without a controller.
 */
package signup;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelrito.checkerspick6.launcher.LandingActivity;

import java.util.HashMap;
import java.util.Map;

import app.base.UiUtils;
import logging.Logger;
import store.UserStore;

/**
 * Creates an email account for the sign-up form and saves the new user where the rest of the app
 * reads users: users, uidToUsername, usernameToEmail and userIsActive, and the local UserStore.
 */
public class SignUpController {
    private final View view;
    private final String email;
    private final String profileName;
    private final String photoUrl;
    private final String username;

    public SignUpController(View view, String uid, String email, String profileName, String photoUrl, String username) {
        this.view = view;
        this.email = email;
        this.profileName = profileName;
        this.photoUrl = photoUrl;
        this.username = username;
    }

    public void signUp(Context context, String password) {
        // Completion is asynchronous, so signUp returns before the account exists, and
        // onAccountCreated continues from there.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(task -> onAccountCreated(context, task));
    }

    private void onAccountCreated(Context context, Task<AuthResult> task) {
        if (!task.isSuccessful()) {
            UiUtils.handleFirebaseError(view, task);
            return;
        }
        FirebaseUser user = task.getResult().getUser();
        // The display name becomes the username. This request is started but not waited for before
        // the token is fetched.
        user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(username).build());
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(tokenTask -> {
            // The record's pushToken needs the token, which is why saving waits for this task;
            // false marks an email account.
            saveUser(user.getUid(), username, email, profileName, tokenTask.getResult(), photoUrl, false);
            Logger.info("signUp : %s", username);
            context.startActivity(new Intent(context, LandingActivity.class));
        });
    }

    /**
     * Writes a new user: its record, both username lookups and the activity counters (one login,
     * no picks yet), then keeps it in the local UserStore.
     */
    public static void saveUser(String uid, String username, String email, String profileName,
                                String token, String photoUrl, boolean isFacebookUser) {
        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        Map<String, Object> user = new HashMap<>();
        user.put("uid", uid);
        user.put("userName", username);
        user.put("email", email);
        user.put("profileName", profileName);
        user.put("pushToken", token);
        user.put("photoUrl", photoUrl);
        user.put("isFacebookUser", isFacebookUser);
        // Each path is written by its own setValue call, which replaces everything at that path.
        // The four writes are separate and not one atomic update.
        database.child("users/" + uid).setValue(user);
        database.child("uidToUsername/" + uid + "/userName").setValue(username);
        // The username itself is the key, so a repeated username replaces the email stored for it
        // before.
        database.child("usernameToEmail/" + username).setValue(email);
        Map<String, Object> activity = new HashMap<>();
        // The counters are stored as long numbers, and the new account counts as one login.
        activity.put("numOfLogins", 1L);
        activity.put("numOfPicks", 0L);
        database.child("userIsActive/" + uid).setValue(activity);
        // The local copy is written once the remote writes have been started, without waiting for
        // them to finish.
        UserStore.saveUser(uid, email, username);
    }
}
