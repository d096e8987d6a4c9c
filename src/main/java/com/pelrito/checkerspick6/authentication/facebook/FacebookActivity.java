/*
 * Signs the user in with Facebook as soon as the screen is created, then exchanges the Facebook
 * access token for a Firebase sign-in. The login result comes back through onActivityResult into
 * the registered FacebookCallback. On success, signInWithFacebookToken, onFirebaseSignIn,
 * onAuthenticated and checkUsernameForUser run in that order, each starting the next from an async
 * completion. The profile fields they collect are kept in instance fields that later steps read. A
 * first-time user is saved; a returning user has their login count raised. Cancellation, errors or
 * a Facebook logout return to LoginOrSignUpActivity.
 */
package com.pelrito.checkerspick6.authentication.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.authentication.log_in.LoginOrSignUpActivity;
import com.pelrito.checkerspick6.launcher.LandingActivity;

import app.base.UiUtils;
import logging.Logger;
import signup.SignUpController;

import java.util.Arrays;

public class FacebookActivity extends AppCompatActivity {

    private FirebaseAuth auth;
    private CallbackManager callbackManager;
    private DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();
    public AccessTokenTracker accessTokenTracker;
    /**
     * Filled by onAuthenticated and read later by the database listener in checkUsernameForUser
     * and by incrementLoginCount, so they must be set before that lookup starts.
     */
    private String uid, username, email, profileName, photoUrl, token;
    private View rootView;

    /**
     * Forwards the Facebook login screen's result to callbackManager, which is what invokes the
     * onSuccess, onCancel or onError callbacks registered in onCreate; without this forwarding
     * none of them fires.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = findViewById(android.R.id.content);
        auth = FirebaseAuth.getInstance();
        callbackManager = CallbackManager.Factory.create();
        // Starts Facebook login at once, asking only for public_profile; its outcome arrives later
        // through onActivityResult, by which time the callback below has been registered.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
        // A null current token means the user logged out of Facebook and sends them back to the
        // login screen; a non-null token is only logged.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken) {
                if(currentAccessToken == null){
                    Logger.info("onCurrentAccessTokenChanged : %s", oldAccessToken.toString());
                    Intent intent = new Intent(FacebookActivity.this, LoginOrSignUpActivity.class);
                    // NEW_TASK together with CLEAR_TASK empties the existing task, so Back cannot
                    // return to this screen or anything before it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }else{
                    Logger.info("onCurrentAccessTokenChanged : %s", currentAccessToken.toString());
                }
            }
        };

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Hands the Facebook token to Firebase; navigation happens only after the
                        // Firebase and database steps complete.
                        signInWithFacebookToken(loginResult.getAccessToken());
                        Logger.info("onSuccess");
                    }

                    @Override
                    public void onCancel() {
                        UiUtils.showSnackBar(rootView, "Login with Facebook cancelled");
                        // Cancel and error both leave through openLoginScreen, which finishes this
                        // activity.
                        openLoginScreen();
                        Logger.info("onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Logger.error("AccessTokenTracker Error : %s", exception.getMessage());
                        UiUtils.showSnackBar(rootView, "Login With Facebook Error. Check your" +
                                " network connection.");
                        openLoginScreen();
                    }
                });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops the tracker so token changes no longer reach a destroyed activity.
        accessTokenTracker.stopTracking();
    }

    /**
     * Turns the Facebook token string into a Firebase credential; a null token only logs and
     * starts nothing further.
     */
    private void signInWithFacebookToken(AccessToken token) {
        if (token != null) {
            AuthCredential credential = FacebookAuthProvider
                    .getCredential(token.getToken());
            auth.signInWithCredential(credential).addOnCompleteListener(task -> onFirebaseSignIn(task));


        }else {
            Logger.info("Facebook logout called");
        }
    }
    /**
     * On a successful Firebase sign-in, fetches the messaging token before continuing to
     * onAuthenticated; on failure, shows the exception text and returns to the login screen.
     */
    private void onFirebaseSignIn(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener((tokenTask) -> onAuthenticated(tokenTask));
        } else {
            UiUtils.showSnackBar(rootView, "Error: " + task.getException());
            Logger.error("onFacebookAccessTokenChange : %s", task.getException());

            openLoginScreen();
        }
    }
    /**
     * Reads the Firebase user into the shared fields. profileName comes from the provider data
     * entry at index 1. With a null display name and uid "abc", username becomes "abc"; a null
     * photo URL falls back to the profile_pic_image string resource.
     */
    private void onAuthenticated(Task<String> task) {
        FirebaseUser firebaseUser = auth.getCurrentUser();
        profileName = firebaseUser.getProviderData().get(1).getDisplayName();
        email = firebaseUser.getEmail();
        // A failed token fetch (no network, no play services) leaves the user without a push token.
        token = task.isSuccessful() ? task.getResult() : null;
        uid = firebaseUser.getUid();
        if (firebaseUser.getDisplayName() == null){
            username = uid;
        }else{
            username = UiUtils.sanitizeKey(firebaseUser.getDisplayName());
        }
        if (firebaseUser.getPhotoUrl() == null){
            photoUrl = getResources().getString(R.string.profile_pic_image);
        }
        else{
            photoUrl = firebaseUser.getPhotoUrl().toString();

        }

        Logger.info("onAuthenticated authData : %s", String.valueOf(firebaseUser.getProviderData()));
        checkUsernameForUser(firebaseUser);


    }

    /**
     * Reads uidToUsername/<uid> once. If an entry exists, the user is returning and only their
     * login count is raised; if not, the collected fields are saved as a new user.
     */
    private void checkUsernameForUser(FirebaseUser firebaseUser) {
        databaseRef.child("uidToUsername/" + firebaseUser.getUid()).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            Logger.info("loginOrSignUpWithFacebook : datasnapshot is not null");
                            incrementLoginCount(uid);
                        } else{
                            Logger.info("loginOrSignUpWithFacebook : datasnapshot is null");
                            SignUpController.saveUser(firebaseUser.getUid(), username,
                                    email, profileName,
                                    token, photoUrl, true);
                            Logger.info("loginOrSignUpWithFacebook: %s", username);
                        }
                        // Runs for both branches, so new and returning users both reach the
                        // landing screen and finish this activity.
                        openLandingScreen();
                        UiUtils.logCrash(uid, UiUtils.sanitizeKey(username));

                    }


                    //handle an error
                    @Override
                    public void onCancelled(DatabaseError firebaseError) {
                        Logger.debug("loginOrSignUpWithFacebook : Failed : %s", firebaseError.getMessage());
                        // On a failed read, the error is shown and this screen stays open with no
                        // navigation.
                        UiUtils.handleDbError(rootView, firebaseError);
                    }
                });
    }
    /**
     * finish() removes this activity so Back from the login screen does not land here again.
     */
    private void openLoginScreen(){
        Intent intent = new Intent(this, LoginOrSignUpActivity.class);
        startActivity(intent);
        finish();
    }
    private void openLandingScreen(){
        Intent intent = new Intent(this, LandingActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Reads userIsActive/<uid> once and writes numOfLogins plus one, for example 3 becomes 4. The
     * read and the write are separate calls.
     */
    public void incrementLoginCount(String uid){
        DatabaseReference numOfLoginsRef = FirebaseDatabase.getInstance().getReference("userIsActive").child(uid);

        numOfLoginsRef.addListenerForSingleValueEvent(

                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        long numOfLogins = dataSnapshot.child("numOfLogins").getValue(long.class);
                        numOfLogins++;

                        numOfLoginsRef.child("numOfLogins").setValue(numOfLogins);
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                }
        );
    }
}
