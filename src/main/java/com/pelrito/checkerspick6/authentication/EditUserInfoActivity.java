package com.pelrito.checkerspick6.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.base.UiUtils;

import com.autofit.et.lib.AutoFitEditText;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.authentication.log_in.LoginOrSignUpActivity;
import com.pelrito.checkerspick6.launcher.LandingActivity;

import logging.Logger;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import store.UserStore;

/**
 * This activity allows a current user to edit their credentials: email address and password
 */
public class EditUserInfoActivity extends AppCompatActivity implements View.OnClickListener {
    // Stores all the current credential data
    private String originalEmail;
    private DatabaseReference databaseRef;
    private String couponEmail;
    private String username;
    private FirebaseAuth auth;
    private FirebaseUser user;
    private View rootView;

    // Views
    private AutoFitEditText emailInput;
    private AutoFitEditText newPasswordInput;
    private AutoFitEditText confirmPasswordInput;
    private AutoFitEditText currentPasswordInput;
    private AutoFitEditText usernameInput;
    private AutoFitEditText couponEmailInput;
    private TextView cancelButton;
    private TextView saveButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        getWindow().setBackgroundDrawable(null);
        databaseRef = FirebaseDatabase.getInstance().getReference();
        auth = FirebaseAuth.getInstance();
        user = FirebaseAuth.getInstance().getCurrentUser();
        // Every step below reads user, so without a signed-in user the activity hands off to login
        // and returns early.
        if (user == null) {
            Intent intentToLogin = new Intent(EditUserInfoActivity.this, LoginOrSignUpActivity.class);
            startActivity(intentToLogin);
            finish();
            return;
        }
        getUidLetters();
        originalEmail = getCurrentEmail();
        // The listeners registered by loadUsername and loadCouponEmail write to usernameInput and
        // couponEmailInput. Those fields are assigned later, in setupViews, so the callbacks must
        // not run before onCreate returns.
        loadUsername();
        cancelButton = findViewById(R.id.toolbar_edit_user_cancel);
        saveButton = findViewById( R.id.toolbar_edit_user_save );
        cancelButton.setOnClickListener( this );
        saveButton.setOnClickListener( this );
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        loadCouponEmail();
        rootView = findViewById(android.R.id.content);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * In the second branch the hint falls back to originalEmail, so originalEmail must be set
     * before this listener is registered.
     */
    private void loadCouponEmail() {
        databaseRef.child( "couponEmail" ).child( user.getUid() ).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError firebaseError) {
                        Logger.warn("checkCouponEmail : Failed %s", firebaseError.getMessage());
                        UiUtils.showAuthError(rootView, firebaseError);
                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            Logger.info("Coupon Email!");
                            couponEmail = snapshot.getValue().toString();
                            couponEmailInput.setHint(couponEmail);
                        } else {
                            couponEmail = originalEmail;
                            couponEmailInput.setHint(couponEmail);
                        }
                    }
                });
    }

    /**
     * Gets the email of the signed-in user
     *
     * @return email of the current user
     */
    private String getCurrentEmail() {
        return user.getEmail();
    }

    private void loadUsername() {
        databaseRef.child("uidToUsername/" + user.getUid() + "/userName")
                .addListenerForSingleValueEvent( new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError firebaseError) {
                        Logger.warn("checkUserName : Failed %s", firebaseError.getMessage());
                        UiUtils.showAuthError(rootView, firebaseError);
                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            Logger.info("Username");
                            username = snapshot.getValue().toString();
                            usernameInput.setHint(username);
                        } else {
                            usernameInput.setHint("");
                        }
                    }
                } );
    }

    /**
     * Strip all non-letter characters from the uid
     *
     * @return Cleaned up User ID
     */
    private String getUidLetters() {
        // \P{L} matches any character that is not a Unicode letter, so digits and symbols are
        // removed. For example, "a1B2c" becomes "aBc".
        return user.getUid().replaceAll("\\P{L}", "");
    }

    /**
     * Initializes all the views on the page
     */
    private void setupViews() {
        emailInput = findViewById(R.id.activity_edit_user_info_email);
        couponEmailInput = findViewById(R.id.activity_edit_coupon_email);
        newPasswordInput = findViewById(R.id.activity_edit_user_info_new_password);
        confirmPasswordInput = findViewById(R.id.activity_edit_user_info_confirm_password);
        currentPasswordInput = findViewById(R.id.activity_edit_user_info_current_password);
        usernameInput = findViewById(R.id.activity_edit_user_info_username);
        LinearLayout emailLayout = findViewById(R.id.activity_edit_user_info_email_layout);
        LinearLayout usernameLayout = findViewById(R.id.activity_edit_user_info_username_layout);
        LinearLayout confirmPasswordLayout = findViewById(R.id.activity_edit_user_info_confirmPassword_layout);
        LinearLayout currentPasswordLayout = findViewById(R.id.activity_edit_user_info_currentPassword_layout);
        LinearLayout newPasswordLayout = findViewById(R.id.activity_edit_user_info_newPassword_layout);
        LinearLayout couponEmailLayout = findViewById(R.id.activity_edit_coupon_email_layout);
        newPasswordInput.setEnabled(true);
        newPasswordInput.setFocusableInTouchMode(true);
        newPasswordInput.setFocusable(true);
        newPasswordInput.setMinTextSize(12.0F);
        confirmPasswordInput.setEnabled(true);
        confirmPasswordInput.setFocusableInTouchMode(true);
        confirmPasswordInput.setFocusable(true);
        confirmPasswordInput.setMinTextSize(12.0F);
        couponEmailInput.setEnabled(true);
        couponEmailInput.setFocusableInTouchMode(true);
        couponEmailInput.setFocusable(true);
        couponEmailInput.setMinTextSize(12.0F);
        couponEmailInput.setHint(originalEmail);
        couponEmailInput.setHintTextColor(ContextCompat.getColor(this, R.color.textColorLight));
        emailInput.setEnabled(true);
        emailInput.setFocusableInTouchMode(true);
        emailInput.setFocusable(true);
        emailInput.setMinTextSize(12.0F);
        emailInput.setHint( originalEmail );
        emailInput.setHintTextColor(ContextCompat.getColor(this, R.color.textColorPrimary));
        currentPasswordInput.setEnabled(true);
        currentPasswordInput.setFocusableInTouchMode(true);
        currentPasswordInput.setFocusable(true);
        currentPasswordInput.setMinTextSize(12.0F);
        usernameInput.setEnabled(true);
        usernameInput.setFocusableInTouchMode(true);
        usernameInput.setFocusable(true);
        usernameInput.setMinTextSize(12.0F);
        usernameInput.setHint( username );
        usernameInput.setHintTextColor(ContextCompat.getColor(this, R.color.textColorPrimary));
        usernameLayout.setVisibility( View.VISIBLE );
        // Both checks read the second entry of getProviderData(), so that list must hold at least two entries.
        // Facebook accounts get the coupon email field. All other accounts get the email and
        // password fields instead.
        if ( user.getProviderData().get(1).getProviderId().equals("facebook.com") ) {
            couponEmailLayout.setVisibility( View.VISIBLE );
        }
        if ( !user.getProviderData().get(1).getProviderId().equals("facebook.com") ) {
            Logger.info("getfacebookname is false");
            newPasswordLayout.setVisibility( View.VISIBLE );
            currentPasswordLayout.setVisibility( View.VISIBLE );
            confirmPasswordLayout.setVisibility( View.VISIBLE );
            emailLayout.setVisibility( View.VISIBLE );
        }
    }

    /**
     * Saves a new username to all the appropriate locations in Firebase
     *
     * @param username The new username of the user
     */
    private void updateUsername(final String username) {
        Logger.info("updateUsername : email != null");
        databaseRef.child( "uidToUsername/" + user.getUid() + "/userName" ).setValue( username );
        Logger.info("Successfully updated username : %s", username );
        UserStore.saveUser( user.getUid(), user.getEmail(), username );
        // Remove the mapping of the old username
        databaseRef.child( "usernameToEmail/" + this.username ).removeValue();
        FirebaseAuth.getInstance().getCurrentUser().updateProfile(
                new UserProfileChangeRequest.Builder().setDisplayName( username ).build() );
        // Keeping the field in sync means the next rename removes the correct old key.
        this.username = username;
        usernameInput.setHint( username );
        UiUtils.showSnackBar(rootView, "Successfully updated username");
    }

    /**
     * Check whether the two new password fields differ
     *
     * @param newPassword     The entered new password
     * @param confirmPassword The entered confirmed new password
     */
    public boolean isNewPasswordMismatch(final String newPassword, final String confirmPassword) {
        Logger.info("new and confirm different : %b", !newPassword.equals( confirmPassword ));
        return !newPassword.equals( confirmPassword );
    }

    /**
     * Check whether the new password differs from the current password
     *
     * @param newPassword     The entered new password
     * @param currentPassword The entered current password
     */
    public boolean isNewPasswordDifferentFromCurrent(String newPassword, String currentPassword) {
        Logger.info("new and current different: %b", !newPassword.equals( currentPassword ));
        return !newPassword.equals( currentPassword );
    }

    /**
     * Checks if a non-empty {@code newPassword} was entered
     *
     * @param newPassword The entered new password.
     */
    public boolean isNewPasswordEntered(String newPassword) {
        // The argument must be non-null. Only the empty string counts as not entered, so
        // whitespace-only input passes.
        return newPassword.length() >= 1;
    }

    /**
     * Checks to ensure that any username in the edit text isn't already owned by another
     * user. In case there is a username change.
     *
     * @param curUsername     The currently entered username
     * @param email           The entered email
     * @param currentPassword The current password
     * @param newPassword     The entered new password
     */
    public void checkUsernameThenReauthenticate(final String curUsername, final String email,
                                                final String currentPassword, final String newPassword,
                                                final String confirmPassword) {
        // The query built from uidToUsername, userName and curUsername decides whether the name is
        // taken. Only the second branch of the listener goes on to reauthenticate.
        final Query usernameQueryRef = FirebaseDatabase.getInstance().getReference()
                .child("uidToUsername")
                .orderByChild("userName")
                .equalTo( curUsername );
        Logger.info("usernameToEmail : %s", curUsername );
        usernameQueryRef.addListenerForSingleValueEvent( new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    Logger.info("usernameExists : %s", curUsername);
                    UiUtils.showSnackBar(rootView, "Username " + curUsername + " is already taken");
                } else {
                    reauthenticate(curUsername, email, currentPassword, newPassword, confirmPassword);
                    Logger.info("usernameExists : false; changeUsername");
                }
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
                UiUtils.handleDbError(rootView, firebaseError);
            }
        } );
    }

    /**
     * Checks if a non-empty {@code username} was entered
     *
     * @param username The entered username.
     */
    public boolean isUsernameEntered(String username) {
        return username.length() >= 1;
    }

    /**
     * Helper method that re-authenticates user data so that sensitive val changes such as
     * password and email can be modified.
     *
     * @param email           The (possibly new) email
     * @param currentPassword The current password
     * @param newPassword     The possible new password
     */
    public void reauthenticate(final String username, final String email, final String currentPassword,
                               final String newPassword, final String confirmPassword) {
        // This passes originalEmail, the address before any change made on this screen, rather
        // than the entered email, together with the current password.
        auth.signInWithEmailAndPassword( originalEmail, currentPassword ).addOnCompleteListener(
                task -> onReauthComplete(username, newPassword, email, currentPassword, confirmPassword, task) );
    }

    /**
     * After a successful reauth an entered username is written. A new password then takes
     * priority. The email change runs directly from here only when no new password was entered.
     */
    private void onReauthComplete(String username, String newPassword, String email, String currentPassword, String confirmPassword, Task task) {
        if ( task.isSuccessful() ) {
            if (isUsernameEntered(username)) {
                updateUsername(username);
            }
            if (isNewPasswordEntered(newPassword)) {
                // With a new password, the email change waits until the password update succeeds
                // (see onPasswordUpdateComplete).
                changeCredentials(originalEmail, email, currentPassword, newPassword, confirmPassword);
            } else {
                if (isNonEmpty(email)) {
                    // changeEmail ignores its second argument.
                    changeEmail(email, currentPassword);
                }
            }
        } else {
            UiUtils.showSnackBar(rootView, "Error: " + task.getException());
        }
    }

    /**
     * Checks that the new password matches its confirmation and differs from the current
     * password, then updates the password.
     *
     * @param email           The current email
     * @param newEmail        The possible new email
     * @param currentPassword The current password
     * @param newPassword     The new password
     * @param confirmPassword The confirmation of the new password
     */
    public void changeCredentials(String email, final String newEmail, final String currentPassword,
                                  String newPassword, String confirmPassword){

        // The confirmation is checked first. The update runs only when the new and current
        // passwords differ. Only the confirmation mismatch clears the password fields.
        if (!isNewPasswordMismatch(newPassword, confirmPassword)) {
            if (isNewPasswordDifferentFromCurrent(newPassword, currentPassword)) {
                user.updatePassword( newPassword ).addOnCompleteListener(
                        task -> onPasswordUpdateComplete(newEmail, newPassword, task) );
            } else {
                UiUtils.showSnackBar(rootView, "Your new password and your current password match. Please try again.");
            }
        } else {
            UiUtils.showSnackBar(rootView, "New Password and Confirm Password do not match, please try again.");
            clearPasswordInputs();
        }
    }

    private void onPasswordUpdateComplete(String newEmail, String newPassword, Task task) {
        if ( task.isSuccessful() ) {
            Logger.info("changePassword : Success");
            UiUtils.showSnackBar(rootView, "Sucessfully updated password");
            // The email change is chained here, so it follows only a successful password update.
            if (isNonEmpty(newEmail)) {
                changeEmail(newEmail, newPassword);
            }
        } else {
            UiUtils.showSnackBar(rootView, "Error: " + task.getException());
        }
    }

    /**
     * Checks that the given text isn't an empty string
     *
     * @param newEmail The new possible email of the user.
     */
    public boolean isNonEmpty(String newEmail) {
        // This follows the same rule as isNewPasswordEntered: non-null input, and only "" counts
        // as empty.
        return newEmail.length() >= 1;
    }

    /**
     * Updates the email address of the current user
     *
     * @param newEmail    The email address to set
     * @param newPassword Not used
     */
    public void changeEmail(final String newEmail, String newPassword) {
        user.updateEmail( newEmail )
                .addOnCompleteListener( task ->
                        onEmailUpdateComplete( newEmail, task ) );
    }

    private void onEmailUpdateComplete(String currentEmail, Task task) {
        if ( task.isSuccessful() ) {
            // The local store, the database copy and originalEmail change only after the account
            // email update succeeds. A failed change leaves them as they were.
            UserStore.saveUser( user.getUid(), currentEmail, username );
            databaseRef.child( "users/" + user.getUid() + "/email" ).setValue( currentEmail );
            // Later reauthentication uses originalEmail, so it must track the account's current
            // address.
            originalEmail = currentEmail;
            emailInput.setHint( currentEmail );
            UiUtils.showSnackBar(rootView, "Sucessfully updated email");
            Logger.info("changeEmail : Successful : %s", currentEmail );
        } else {
            UiUtils.showSnackBar(rootView, "Error: " + task.getException());
        }
    }

    /**
     * Clears all user entries into the fields.
     */
    public void clearInputs() {
        usernameInput.setText("");
        emailInput.setText("");
        newPasswordInput.setText("");
        confirmPasswordInput.setText("");
        currentPasswordInput.setText("");
    }

    /**
     * This is used when the confirmation does not match. The username and email fields keep their
     * text here.
     */
    public void clearPasswordInputs() {
        newPasswordInput.setText( "" );
        confirmPasswordInput.setText( "" );
        currentPasswordInput.setText( "" );
    }

    /**
     * It shows the prompt itself when the field is empty, so callers only need to act on a true
     * result.
     */
    public boolean isCurrentPasswordEntered(String currentPassword) {
        if (currentPassword.length() < 1) {
            UiUtils.showSnackBar(rootView, "Please enter your current password to make any changes.");
            return false;
        }
        return true;
    }

    public void goToLanding() {
        Intent intentToLanding = new Intent(EditUserInfoActivity.this, LandingActivity.class);
        startActivity(intentToLanding);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            goToLanding();
            finish();
        } else if (v == saveButton) {
            Logger.info("Save Button Click");
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            // Facebook accounts skip the current-password check. Only the username and coupon
            // email are handled for them.
            if ( user.getProviderData().get(1).getProviderId().equals("facebook.com") ) {
                parseFacebookInput();
            } else {
                if (isCurrentPasswordEntered(currentPasswordInput.getText().toString())) {
                    parseInput();
                }
                // The entered values were already copied into locals, and the pending callbacks
                // use those copies, so clearing here does not affect them. This also runs when the
                // current password was missing, so a rejected attempt empties the form.
                clearInputs();
            }
        }
    }

    private void parseFacebookInput() {
        final String username = UiUtils.sanitizeKey(usernameInput.getText().toString());
        final String couponEmail = couponEmailInput.getText().toString();
        if (isUsernameEntered(username)) {
            FirebaseDatabase.getInstance().getReference()
                    .child( "uidToUsername" )
                    .orderByChild( "userName" )
                    .equalTo( username )
                    .addListenerForSingleValueEvent( new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // This is the same availability check as
                            // checkUsernameThenReauthenticate, but it renames directly without
                            // reauthentication.
                            if (dataSnapshot.exists()) {
                                Logger.info("usernameExists : %s", username);
                                UiUtils.showSnackBar(rootView, "Username " + username + " is already taken");
                            } else {
                                updateUsername(username);
                                Logger.info("parseFacebookInput : changeFacebookUsername");
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError firebaseError) {
                            Logger.error("parseFacebookInput : usernameExists : Failed : %s", firebaseError.getMessage());
                            UiUtils.handleDbError(rootView, firebaseError);
                        }
                    });
            // The coupon email is written right away. It does not wait for the username lookup and
            // is written whatever that lookup finds.
            if (isNonEmpty(couponEmail)) {
                databaseRef.child( "couponEmail" ).child( user.getUid() ).setValue( couponEmail );
            }
        } else {
            if (isNonEmpty(couponEmail)) {
                UiUtils.showSnackBar(rootView, "Coupon Email Saved!");
                databaseRef.child( "couponEmail" ).child( user.getUid() ).setValue( couponEmail );
            } else {
                UiUtils.showSnackBar(rootView, "Nothing To Save!");
            }
        }
        clearInputs();
    }

    /**
     * Handles the logic of how the xml fields interact with the changeCredentials() and
     * changeEmail methods. Checks if the user has made changes to the Username, Email, and or
     * Password.
     */
    private void parseInput() {
        final String username = UiUtils.sanitizeKey(usernameInput.getText().toString());
        Logger.info("parseInput : username : %s", username);
        final String newPassword = newPasswordInput.getText().toString();
        final String confirmPassword = confirmPasswordInput.getText().toString();
        String currentPassword = currentPasswordInput.getText().toString();
        final String newEmail = emailInput.getText().toString();
        // Only one path runs. A username change also carries the password and email through
        // reauthentication. Otherwise a new password is handled, then an email change, in that
        // order.
        if (isUsernameEntered(username)) {
            // The length is counted after sanitizeKey. For example, "abcd" is rejected, while
            // "abcde" goes on to the availability check.
            if (username.length() < 5) {
                UiUtils.showSnackBar(rootView, "Username Must Be Minimum of 5 Characters");
            } else {
                checkUsernameThenReauthenticate(username, newEmail, currentPassword, newPassword, confirmPassword);
            }
        } else if (isNewPasswordEntered(newPassword)) {
            // The password-only and email-only paths also reauthenticate with the current
            // password first; onReauthComplete then updates the password, then the email.
            reauthenticate(username, newEmail, currentPassword, newPassword, confirmPassword);
        } else if (isNonEmpty(newEmail)) {
            reauthenticate(username, newEmail, currentPassword, newPassword, confirmPassword);
        } else {
            UiUtils.showSnackBar(rootView, "Please enter a new username, email, or password to make changes.");
        }
        clearInputs();
    }

}
