/*
 * Drives the sign-in screen for email login, email sign-up, password reset, anonymous "skip"
 * sign-in and a hand-off to FacebookActivity. Every panel lives in one layout. The show* methods
 * swap between panels by setting visibilities, and each plays the same slide-in animation on the
 * panel it shows. onClick routes each button or text to a panel change or an action. Sign-up goes
 * through Saripaar validation, which answers with onValidationSucceeded or onValidationFailed.
 * Password reset first checks which sign-in methods the email has. Background and logo images are
 * loaded once from the database "settings" node.
 */
package com.pelrito.checkerspick6.authentication.log_in;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.authentication.facebook.FacebookActivity;
import com.pelrito.checkerspick6.launcher.LandingActivity;
import com.pelrito.checkerspick6.util.models.Settings;
import com.squareup.picasso.Picasso;

import app.auth.EmailLoginController;
import app.base.UiUtils;
import logging.Logger;
import signup.SignUpController;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class LoginOrSignUpActivity extends AppCompatActivity
        implements View.OnClickListener, Validator.ValidationListener {

    /**
     * Anchor view for the snackbars shown by sign-up, validation and password-reset messages.
     */
    private View rootLayout;
    private Validator validator;
    private FirebaseAuth auth;
    private ImageView backgroundImage;
    private ImageView teamLogo;
    private FrameLayout primaryButtonsLayout;
    private FrameLayout signUpButtonsLayout;
    private Button loginButton;
    private Button signUpButton;
    private TextView goToSignUpText;
    private TextView goToLogInText;
    private FrameLayout loginButtonsLayout;
    private Button goBackButton;
    private Button emailLoginButton;
    private EditText loginUsernameOrEmail;
    private EditText loginPassword;
    private TextView forgotPasswordText;
    private FrameLayout forgotPasswordLayout;
    private EditText forgotPasswordEmail;
    private Button forgotPasswordSubmit;
    private FrameLayout signUpEmailLayout;
    private FrameLayout loginWithEmailLayout;
    private Button loginWithEmailSubmit;
    private Button signUpGoBackButton;
    private Button signUpEmailButton;
    private TextView backToLoginText;
    private TextView skipTextOnSignUp;
    private TextView skipOnFirstScreen;
    private TextView belowImageUpNextText;
    /**
     * These annotations are what the Validator created in onCreate checks when validate() is
     * called; only these three fields are validated.
     */
    @Email
    private EditText signUpEmail;
    @Password(min = 6)
    private EditText signUpPassword;
    @NotEmpty
    private EditText signUpUsername;
    private Button signUpSubmitButton;
    private TextView facebookText;
    /**
     * A single Animation instance shared by every show* method, so it must be loaded before any of
     * them runs.
     */
    private Animation slideInLeftAnimation;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login_or_signup);
        this.getWindow().setBackgroundDrawable(null);
        backgroundImage = findViewById(R.id.backgroundImageView);
        teamLogo = findViewById(R.id.content_main_team_logo);
        // Called before most views are looked up, but its listener only uses backgroundImage and
        // teamLogo, which are assigned just above, and it fires asynchronously.
        loadSettings();
        validator = new Validator(this);
        // The activity receives the validation outcome through its ValidationListener callbacks,
        // not as a return value.
        validator.setValidationListener(this);
        // Loaded once and applied to the buttons and text fields below.
        Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSansExtraBold.ttf");
        auth = FirebaseAuth.getInstance();
        primaryButtonsLayout = findViewById(R.id.activity_login_or_signup_primary_buttons);
        loginButton = findViewById(R.id.activity_login_or_signup_login_button);
        signUpButton = findViewById(R.id.activity_login_or_signup_signup_button);
        loginButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        goToSignUpText = findViewById(R.id.go_to_sign_up_text);
        goToSignUpText.setOnClickListener(this);
        loginButtonsLayout = findViewById(R.id.activity_login_or_signup_login_buttons);
        goBackButton = findViewById(R.id.activity_login_go_back);
        goBackButton.setTypeface(titleFont);
        emailLoginButton = findViewById(R.id.activity_login_email_button);
        emailLoginButton.setTypeface(titleFont);
        forgotPasswordText = findViewById(R.id.activity_login_screen_forgot_password_text);
        loginUsernameOrEmail = findViewById(R.id.include_login_with_email_usernameOrEmail);
        loginUsernameOrEmail.setTypeface(titleFont);
        facebookText = findViewById(R.id.below_image_facebook_text);
        loginPassword = findViewById(R.id.include_login_with_email_password);
        loginPassword.setTypeface(titleFont);
        goBackButton.setOnClickListener(this);
        emailLoginButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        facebookText.setOnClickListener(this);
        goToLogInText = findViewById(R.id.go_to_log_in_form);
        goToLogInText.setOnClickListener(this);
        signUpButtonsLayout = findViewById(R.id.include_signup_buttons_parentLayout);
        signUpGoBackButton = findViewById(R.id.include_signup_goBack);
        signUpEmailButton = findViewById(R.id.include_signup_email);
        signUpGoBackButton.setOnClickListener(this);
        signUpEmailButton.setOnClickListener(this);
        loginWithEmailLayout = findViewById(R.id.include_login_with_email_parentLayout);
        loginWithEmailSubmit = findViewById(R.id.include_login_with_email_submit);
        loginWithEmailSubmit.setOnClickListener(this);
        signUpEmailLayout = findViewById(R.id.include_sign_up_with_email_parentLayout);
        signUpSubmitButton = findViewById(R.id.include_sign_up_with_email_submit_button);
        signUpSubmitButton.setOnClickListener(this);
        signUpUsername = findViewById(R.id.include_sign_up_with_email_username);
        signUpUsername.setTypeface(titleFont);
        signUpEmail = findViewById(R.id.include_sign_up_with_email_email);
        signUpEmail.setTypeface(titleFont);
        signUpPassword = findViewById(R.id.include_sign_up_with_email_password);
        signUpPassword.setTypeface(titleFont);
        forgotPasswordLayout = findViewById(R.id.include_forgot_password_parentLayout);
        forgotPasswordEmail = findViewById(R.id.include_forgot_password_usernameOrEmail);
        forgotPasswordEmail.setTypeface(titleFont);
        forgotPasswordSubmit = findViewById(R.id.include_forgot_password_submit_button);
        forgotPasswordSubmit.setTypeface(titleFont);
        forgotPasswordSubmit.setOnClickListener(this);
        belowImageUpNextText = findViewById(R.id.below_image_upnext_text);
        belowImageUpNextText.setOnClickListener(this);
        skipTextOnSignUp = findViewById(R.id.skip_text_on_sign_up);
        skipTextOnSignUp.setOnClickListener(this);
        skipOnFirstScreen = findViewById(R.id.skip_on_first_screen);
        skipOnFirstScreen.setOnClickListener(this);
        backToLoginText = findViewById(R.id.back_to_login_button);
        backToLoginText.setOnClickListener(this);
        rootLayout = findViewById(R.id.activity_login_or_signup_parentLayout);
        // Loaded last in onCreate, so panel switches are only valid once onCreate has finished.
        slideInLeftAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);


    }
    /**
     * Reads the settings node once; a missing node, a null model or null links leave the default
     * images in place.
     */
    private void loadSettings() {
        FirebaseDatabase ref = FirebaseDatabase.getInstance();
        DatabaseReference userSettingsRef = ref.getReference().child("settings");
        userSettingsRef.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if(dataSnapshot.exists()) {
                            Settings mSettings = dataSnapshot.getValue(Settings.class);
                            if (mSettings != null){
                                String backgroundImageLink = mSettings.backgroundImage;
                                if (backgroundImageLink != null){
                                    loadBackground(backgroundImageLink);
                                }
                                String teamLogoLink = mSettings.authFlowImage;
                                if (teamLogoLink!= null) {
                                    loadTeamLogo(teamLogoLink);
                                }
                            }

                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                }
        );
    }

    /**
     * NEW_TASK with CLEAR_TASK removes this screen from the task, so Back cannot return to login;
     * NO_HISTORY keeps the landing activity out of history once the user leaves it.
     */
    private void openLandingScreen() {
        Intent intent = new Intent(this, LandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Matches the clicked view by identity; several views share one outcome, for example
     * loginButton, emailLoginButton, goToLogInText and backToLoginText all show the email login
     * panel.
     */
    @Override
    public void onClick(View view) {
        if (view == loginButton) {
            showLoginWithEmail();
        } else if (view == signUpButton) {
            showSignUpWithEmail();
        } else if (view == emailLoginButton || view == goToLogInText) {
            showLoginWithEmail();
        } else if (view == goBackButton || view == signUpGoBackButton) {
            showPrimaryButtons();
        } else if (view == backToLoginText) {
            showLoginWithEmail();
        } else if (view == signUpEmailButton || view == goToSignUpText) {
            showSignUpWithEmail();
        } else if (view == loginWithEmailSubmit) {
            // Email login is delegated to EmailLoginController, with rootLayout as the view it
            // reports through.
            loginWithEmail(rootLayout, this,
                    loginUsernameOrEmail.getText().toString(),
                            loginPassword.getText().toString());
        } else if (view == signUpSubmitButton) {
            Logger.info("mSignUpWithEmailSubmitButton");
            // Triggers an annotation check whose result arrives in onValidationSucceeded or
            // onValidationFailed.
            validator.validate();
        } else if (view == forgotPasswordLayout) {
            showForgotPasswordLayout();
        } else if (view == forgotPasswordText) {
            showForgotPasswordLayout();
        } else if (view == forgotPasswordSubmit) {
            onForgotPasswordSubmit(view);
            Logger.info("userForgotPassword");
        } else if (view == belowImageUpNextText || view == skipTextOnSignUp || view == skipOnFirstScreen) {
            // All three skip texts lead to the same anonymous Firebase sign-in.
            signInAnonymously();
        } else if (view == facebookText){
            // This activity is not finished here; FacebookActivity opens a new login screen itself
            // on cancel, error or logout.
            Intent intent = new Intent(this, FacebookActivity.class);
            startActivity(intent);

        }
        // Logged for every click, including views that match no branch.
        Log.d("CLICK", String.valueOf(view));

    }

    /**
     * A fresh controller is built for each attempt from the current field values.
     */
    public void loginWithEmail(View view, Context context, String email, String password) {
        EmailLoginController attemptLogin = new EmailLoginController(
                view, context, email, password);
        attemptLogin.attemptSignIn();
    }

    /**
     * Completion handler for anonymous sign-in: success opens the landing screen, and failure
     * shows only a short toast and stays on this screen.
     */
    private void onSignInComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            openLandingScreen();
        } else {
            Toast.makeText(LoginOrSignUpActivity.this, "Authentication failed.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An empty link is skipped; Picasso loads the image asynchronously into the view.
     */
    private void loadTeamLogo(String logoPath){
        if (!Objects.equals(logoPath, "")) {
            Picasso.get().load(logoPath).into(teamLogo);
        }
    }
    private void loadBackground(String imagePath){
        if (!Objects.equals(imagePath, "")) {
            Picasso.get().load(imagePath).into(backgroundImage);
        }
    }
    /**
     * Passing the activity scopes the completion listener to this activity's lifecycle.
     */
    private void signInAnonymously() {
        auth.signInAnonymously().addOnCompleteListener(
                LoginOrSignUpActivity.this, (task) -> { onSignInComplete(task);
                });
    }

    /**
     * Hides all five secondary panels before showing and animating the primary buttons.
     */
    public void showPrimaryButtons() {
        forgotPasswordLayout.setVisibility(View.GONE);
        loginWithEmailLayout.setVisibility(View.GONE);
        signUpEmailLayout.setVisibility(View.GONE);
        loginButtonsLayout.setVisibility(View.GONE);
        signUpButtonsLayout.setVisibility(View.GONE);
        primaryButtonsLayout.setVisibility(View.VISIBLE);
        primaryButtonsLayout.startAnimation(slideInLeftAnimation);
    }

    /**
     * Shows and animates the email login panel and hides the sign-up, forgot-password,
     * login-buttons and primary panels.
     */
    public void showLoginWithEmail() {
        signUpEmailLayout.setVisibility(View.GONE);
        forgotPasswordLayout.setVisibility(View.GONE);
        loginButtonsLayout.setVisibility(View.GONE);
        loginWithEmailLayout.setVisibility(View.VISIBLE);
        loginWithEmailLayout.startAnimation(slideInLeftAnimation);
        primaryButtonsLayout.setVisibility(View.GONE);
    }

    /**
     * Shows and animates the sign-up panel and hides the sign-up buttons, primary buttons and
     * email login panel.
     */
    public void showSignUpWithEmail() {
        signUpButtonsLayout.setVisibility(View.GONE);
        primaryButtonsLayout.setVisibility(View.GONE);
        signUpEmailLayout.setVisibility(View.VISIBLE);
        signUpEmailLayout.startAnimation(slideInLeftAnimation);
        loginWithEmailLayout.setVisibility(View.GONE);
    }

    /**
     * Checks in order: empty input gets one message, a failed format check gets another, and only
     * a passing address goes on to the sign-in method lookup. A blank entry such as "  " passes
     * the empty check but fails the format check.
     */
    private void onForgotPasswordSubmit(View view) {
        String email = forgotPasswordEmail.getText().toString();
        if (isNotEmpty(email)) {
            if (isValidEmail(email)) {
                Logger.info("isValidEmail");
                fetchSignInMethods(view, email);

            } else {
                Logger.info("!isValidEmail");
                UiUtils.showSnackBar(rootLayout, "Not A Valid Email");

            }
        } else {
            UiUtils.showSnackBar(rootLayout, "Please Enter Your Email");

        }

    }

    /**
     * Second step of password reset: asks Firebase which sign-in methods exist for the email
     * before any reset mail is sent.
     */
    public void fetchSignInMethods(View view, String email) {
        auth.fetchSignInMethodsForEmail(email)
                .addOnCompleteListener(
                        (task) -> { onSignInMethodsFetched(view, email, task);
                        });
    }

    public void sendPasswordReset(View view, String email) {
        auth.sendPasswordResetEmail(email)
                .addOnCompleteListener((task) -> {onPasswordResetSent(email, view, task); });
    }

    /**
     * "password" is checked first, so an email with both password and facebook.com methods gets a
     * reset mail. Facebook-only emails get a hint to use Facebook, and any other result says no
     * account was found.
     */
    private void onSignInMethodsFetched(View view, String email,Task<SignInMethodQueryResult> task) {
        if (task.isSuccessful()) {
            List<String> signInMethods = task.getResult().getSignInMethods();
            if (signInMethods.contains("password")) {
                sendPasswordReset(view, email);
            }
            else if (signInMethods.contains("facebook.com")) {
                UiUtils.showSnackBar(view, "This email is associated with a Facebook account, " +
                        "please login with Facebook");
            } else {
                UiUtils.showSnackBar(view, "This email isn't associated with any accounts, have you" +
                        " signed up?");
            }
        } else {
            UiUtils.handleFirebaseError(view, task);
        }
    }
    /**
     * On success, shows a toast, clears the email field and returns to the primary buttons; on
     * failure, hands the task error to handleFirebaseError.
     */
    private void onPasswordResetSent(String email, View view,  Task<Void> task) {
        if (task.isSuccessful()) {
            Logger.info("forgotPassword : Email sent to : %s", email);
            Toast.makeText(getApplicationContext(), "Please check your " +
                    "email for your new password if this account exists.", Toast.LENGTH_LONG).show();
            forgotPasswordEmail.setText("");
            showPrimaryButtons();
        } else {
            UiUtils.handleFirebaseError(view, task);
        }
    }
    private void showForgotPasswordLayout() {
        Log.d("TAG", "createForgotPasswordLayout");
        loginButtonsLayout.setVisibility(View.INVISIBLE);
        forgotPasswordLayout.setVisibility(View.VISIBLE);
        forgotPasswordLayout.startAnimation(slideInLeftAnimation);
        loginButtonsLayout.setVisibility(View.GONE);
        loginWithEmailLayout.setVisibility(View.GONE);
    }
    /**
     * Passes the sanitized username and email to SignUpController with empty strings for the other
     * text arguments; the password is given only to signUp.
     */
    public void signUpWithEmail(View view, String name, String email, String password) {
        Logger.info("signUpWithEmail");
        SignUpController signUpAttempt = new SignUpController(view, "", email, "", "", name);
        signUpAttempt.signUp(this, password);
    }
    /**
     * Tests length only, so whitespace counts as content.
     */
    public boolean isNotEmpty(String s) {
        return s.length() > 0;
    }
    public boolean isValidEmail(CharSequence target) {
        Pattern VALID_EMAIL_ADDRESS_REGEX =
                Pattern.compile("^[a-zA-Z0-9_!#$%&'*+/=?`{|}~^.-]+@[a-zA-Z0-9.-]+$");
        return VALID_EMAIL_ADDRESS_REGEX.matcher(target).matches();
    }

    @Override
    public void onValidationSucceeded() {
        // The length check is made on the sanitized name, not on the raw text the user typed.
        String name = UiUtils.sanitizeKey(signUpUsername.getText().toString());
        String email = signUpEmail.getText().toString();
        String password = signUpPassword.getText().toString();
        // Adds a minimum length beyond the @NotEmpty check. For example, "bob" sanitizes to 3
        // characters, so a snackbar is shown and no sign-up starts.
        if (name.length() < 5) {
            UiUtils.showSnackBar(rootLayout, "Username must be at least 5 characters");
        } else {
            signUpWithEmail(rootLayout, name, email, password);
        }
    }

    /**
     * Picks a message for each error by testing its collated text for "email", then "password",
     * then "field". An error that matches none of these shows nothing.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {

            if(error.getCollatedErrorMessage(this).contains("email")) {
                UiUtils.showSnackBar(rootLayout, "The specified email is not a valid email.");

            }
            else if(error.getCollatedErrorMessage(this).contains("password")) {
                UiUtils.showSnackBar(rootLayout,  "Password must be a minimum of 6 characters.");
            }
            else if(error.getCollatedErrorMessage(this).contains("field")) {
                UiUtils.showSnackBar(rootLayout,  "Username must be a minimum of 5 characters.");
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
