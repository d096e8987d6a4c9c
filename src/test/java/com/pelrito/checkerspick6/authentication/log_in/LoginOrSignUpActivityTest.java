/*
 * Tests LoginOrSignUpActivity: switching between its primary buttons and its login, sign-up and
 * forgot-password panels, email login, sign-up, password reset mails, anonymous skip and the
 * images named in the settings path. Helpers open the panel they need by clicking its button, fill
 * its fields and submit. Results are read from the next started activity, the current user, the
 * database, the local Users table, the auth outbox, toasts and snackbars. Every test calls open,
 * and tearDown then takes the activity through pause, stop and destroy.
 */
package com.pelrito.checkerspick6.authentication.log_in;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.activeandroid.ActiveAndroid;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.pelrito.checkerspick6.Host;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.authentication.EditUserInfoActivity;
import com.pelrito.checkerspick6.authentication.facebook.FacebookActivity;
import com.pelrito.checkerspick6.launcher.LandingActivity;

import app.base.ProgressWheelDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 5, jobs 3 to 7: email login, sign-up, forgot password, skip and the panels. */
@RunWith(RobolectricTestRunner.class)
public class LoginOrSignUpActivityTest {
    /**
     * The same FirebaseAuth instance the activity uses, emptied by Host.start before each test.
     */
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private ActivityController<LoginOrSignUpActivity> controller;
    private LoginOrSignUpActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // A snackbar left shown by an earlier test in this JVM would hold back every new one.
    }

    @After
    public void tearDown() {
        // Assumes open ran; a test that never opens would fail here on a null controller.
        controller.pause().stop().destroy();
    }

    private void open() {
        controller = Robolectric.buildActivity(LoginOrSignUpActivity.class).setup();
        activity = controller.get();
        // Lets the activity's startup callbacks, such as the settings read, run before any clicks.
        Host.idle(100);
    }

    private void registered(String email) {
        // The task is not awaited. The sign-out that follows leaves the screen with no current
        // user, and secret1 is the password the logins use.
        auth.createUserWithEmailAndPassword(email, "secret1");
        auth.signOut();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private boolean shown(int id) {
        // Only this view's own visibility is read, so a VISIBLE view inside a hidden panel still
        // counts as shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void click(int... ids) {
        // Clicks run in the order given, which forgotPassword needs to reach the forgot text
        // through the login panel.
        for (int id : ids) activity.findViewById(id).performClick();
    }

    /** The snackbar shown now; then waits until it has gone, so the next one can be read. */
    private String snackbar() {
        // The first 500 ms let the snackbar appear. The 4000 ms after the read let it time out and
        // leave, so the next snackbar is not held behind it.
        Host.idle(500);
        String text = Host.snackbarText(activity);
        Host.idle(4000);
        return text;
    }

    private String nextScreen() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Each call pops one intent, so it returns null once nothing else was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ?> sorted(String path) {
        // A TreeMap gives a fixed key order for comparing toString output. The path must hold a
        // map, since a null would fail the copy.
        return new TreeMap<>((Map<String, ?>) Host.value(path));
    }

    private boolean progressShown() {
        // A dialog shown through a pending transaction is found only after pending transactions
        // run.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag("ProgressWheel") instanceof ProgressWheelDialog;
    }

    private void logIn(String email, String password) {
        // Each call opens the login panel first, so it works from the primary buttons.
        click(R.id.activity_login_or_signup_login_button);
        field(R.id.include_login_with_email_usernameOrEmail).setText(email);
        field(R.id.include_login_with_email_password).setText(password);
        click(R.id.include_login_with_email_submit);
    }

    private void signUp(String username, String email, String password) {
        click(R.id.activity_login_or_signup_signup_button);
        field(R.id.include_sign_up_with_email_username).setText(username);
        field(R.id.include_sign_up_with_email_email).setText(email);
        field(R.id.include_sign_up_with_email_password).setText(password);
        click(R.id.include_sign_up_with_email_submit_button);
    }

    private void forgotPassword(String email) {
        // Reaches the forgot panel through the login panel.
        click(R.id.activity_login_or_signup_login_button, R.id.activity_login_screen_forgot_password_text);
        field(R.id.include_forgot_password_usernameOrEmail).setText(email);
        click(R.id.include_forgot_password_submit_button);
    }

    @Test
    public void emailLoginShowsProgressThenOpensLanding() {
        registered("fan@example.com");
        open();
        logIn("fan@example.com", "secret1");
        // Checked before the looper runs, while the login is still pending.
        assertTrue(progressShown());
        Host.idle(500);

        assertEquals(LandingActivity.class.getName(), nextScreen());
        assertEquals("fan@example.com", auth.getCurrentUser().getEmail());
        // Once the login has finished and Landing has opened, the progress dialog is gone.
        assertFalse(progressShown());
    }

    @Test
    public void emailLoginRefusesBadEmailReportsFailureAndSendsTemporaryPasswordToEditUserInfo() {
        registered("fan@example.com");
        open();
        // The malformed address is refused before any auth call, so no progress dialog appears.
        logIn("fan at example.com", "secret1");
        assertFalse(progressShown());
        assertEquals("Not A Valid Email", snackbar());

        logIn("fan@example.com", "wrong1");
        String error = snackbar();
        // The error text is passed as the assertion message, so a failure shows what was actually
        // shown.
        assertTrue(error, error.startsWith("Error: ") && error.contains("The password is invalid"));
        assertFalse(progressShown());
        assertNull(nextScreen());

        auth.sendPasswordResetEmail("fan@example.com");
        String body = auth.getOutbox().get(0).body;
        // The temporary password is cut from the mail body between the first ": " and the first
        // line break. Logging in with it sends the user to EditUserInfoActivity with TempPassword
        // set.
        logIn("fan@example.com", body.substring(body.indexOf(": ") + 2, body.indexOf('\n')));
        Host.idle(500);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("TempPassword", false));
    }

    @Test
    public void signUpCreatesAndSavesTheUserThenOpensLanding() {
        open();
        // The username ice.queen is saved as ice_queen: the dot becomes an underscore.
        signUp("ice.queen", "queen@example.com", "secret1");
        Host.idle(500);

        assertEquals(LandingActivity.class.getName(), nextScreen());
        String uid = auth.getCurrentUser().getUid();
        assertEquals("ice_queen", auth.getCurrentUser().getDisplayName());
        Map<String, ?> saved = sorted("users/" + uid);
        // pushToken is dropped before comparing, since its value is not fixed by this test.
        saved.remove("pushToken");
        // Keys are sorted. An email sign-up stores empty photoUrl and profileName, and
        // isFacebookUser false.
        assertEquals("{email=queen@example.com, isFacebookUser=false, photoUrl=, profileName=, uid=" + uid
                + ", userName=ice_queen}", saved.toString());
        assertEquals("ice_queen", Host.value("uidToUsername/" + uid + "/userName"));
        assertEquals("queen@example.com", Host.value("usernameToEmail/ice_queen"));
        // A new user starts with one login and no picks.
        assertEquals("{numOfLogins=1, numOfPicks=0}", sorted("userIsActive/" + uid).toString());
        try (Cursor row = ActiveAndroid.getDatabase().rawQuery(
                "SELECT email || ' ' || username FROM Users WHERE uid = ?", new String[] {uid})) {
            assertTrue(row.moveToFirst());
            // The query joins email and username with a space, so the row reads the address and
            // then the username.
            assertEquals("queen@example.com ice_queen", row.getString(0));
        }
    }

    @Test
    public void signUpRefusesInvalidFormsShortUsernamesAndTakenEmails() {
        registered("taken@example.com");
        open();
        // Each call has exactly one bad input: an invalid email, a five-character password, an
        // empty username, then a.b! with four characters, which gets a different wording from the
        // empty one.
        signUp("skater", "not-an-email", "secret1");
        assertEquals("The specified email is not a valid email.", snackbar());
        signUp("skater", "skater@example.com", "12345");
        assertEquals("Password must be a minimum of 6 characters.", snackbar());
        signUp("", "skater@example.com", "secret1");
        assertEquals("Username must be a minimum of 5 characters.", snackbar());
        signUp("a.b!", "skater@example.com", "secret1");
        assertEquals("Username must be at least 5 characters", snackbar());
        // None of the refused forms created an account.
        assertNull(auth.getCurrentUser());

        signUp("skater", "taken@example.com", "secret1");
        // This message comes from auth rejecting the email that is already registered.
        assertEquals("The email address is already in use by another account.", snackbar());
        assertNull(nextScreen());
        // The username mapping is not written when account creation fails.
        assertNull(Host.value("usernameToEmail/skater"));
    }

    @Test
    public void forgotPasswordMailsOnlyPasswordAccountsThenReturnsToPrimaryButtons() {
        registered("fan@example.com");
        // Gives the Facebook account an email, so a reset can be asked for an address tied to
        // Facebook.
        auth.signInWithCredential(FacebookAuthProvider.getCredential("fb-token"))
                .getResult().getUser().updateEmail("fb@example.com");
        auth.signOut();
        open();
        forgotPassword("");
        assertEquals("Please Enter Your Email", snackbar());
        forgotPassword("fan at example.com");
        assertEquals("Not A Valid Email", snackbar());
        forgotPassword("fb@example.com");
        assertEquals("This email is associated with a Facebook account, please login with Facebook", snackbar());
        forgotPassword("nobody@example.com");
        String text = snackbar();
        assertTrue(text, text.contains("isn't associated with any accounts"));
        // None of the four refused requests sent mail, and the forgot panel stays open.
        assertTrue(auth.getOutbox().isEmpty());
        assertTrue(shown(R.id.include_forgot_password_parentLayout));

        forgotPassword("fan@example.com");
        Host.idle(500);
        // The mail goes to the requested address. A toast confirms it, the field is cleared and
        // the screen returns to the primary buttons.
        assertEquals("fan@example.com", auth.getOutbox().get(0).to);
        assertEquals("Please check your email for your new password if this account exists.",
                ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.include_forgot_password_usernameOrEmail).getText().toString());
        assertTrue(shown(R.id.activity_login_or_signup_primary_buttons));
        assertFalse(shown(R.id.include_forgot_password_parentLayout));
    }

    @Test
    public void eachSkipTextSignsInAnonymouslyAndOpensLanding() {
        open();
        for (int skip : new int[] {R.id.below_image_upnext_text, R.id.skip_on_first_screen, R.id.skip_text_on_sign_up}) {
            // Signing out first makes each skip start a fresh anonymous sign-in.
            auth.signOut();
            click(skip);
            Host.idle(500);
            assertEquals(LandingActivity.class.getName(), nextScreen());
            assertTrue(auth.getCurrentUser().isAnonymous());
        }
    }

    @Test
    public void panelsSwitchFacebookTextOpensFacebookAndSettingsImagesLoad() throws Exception {
        // A file URI of the app's own logo, resolved against the working directory, serves as both
        // images in settings.
        String image = new File("src/main/res/drawable/logo.png").toURI().toString();
        Map<String, Object> settings = new HashMap<>();
        settings.put("backgroundImage", image);
        settings.put("authFlowImage", image);
        FirebaseDatabase.getInstance().getReference("settings").setValue(settings);
        open();
        int primary = R.id.activity_login_or_signup_primary_buttons;
        int login = R.id.include_login_with_email_parentLayout;
        int signUp = R.id.include_sign_up_with_email_parentLayout;
        int forgot = R.id.include_forgot_password_parentLayout;
        // Each row is a view to click and the one panel that must be visible afterwards. Row two,
        // for example, clicks the forgot text on the login panel and leaves only the forgot panel
        // showing.
        int[][] clickAndPanel = {
                {R.id.activity_login_or_signup_login_button, login},
                {R.id.activity_login_screen_forgot_password_text, forgot},
                {R.id.back_to_login_button, login},
                {R.id.go_to_sign_up_text, signUp},
                {R.id.include_signup_goBack, primary},
                {R.id.activity_login_or_signup_login_button, login},
                {R.id.activity_login_go_back, primary},
                {R.id.activity_login_or_signup_signup_button, signUp},
        };
        for (int[] step : clickAndPanel) {
            // isShown also requires every ancestor to be visible, so the button must sit on the
            // panel the previous step left showing.
            assertTrue(step[0] + " shown", activity.findViewById(step[0]).isShown());
            click(step[0]);
            for (int panel : new int[] {primary, login, signUp, forgot}) {
                // Exactly one of the four panels is VISIBLE after each click.
                assertEquals(step[0] + " -> " + panel, panel == step[1], shown(panel));
            }
        }

        click(R.id.below_image_facebook_text);
        assertEquals(FacebookActivity.class.getName(), nextScreen());

        ImageView background = activity.findViewById(R.id.backgroundImageView);
        ImageView logo = activity.findViewById(R.id.content_main_team_logo);
        // Picasso decodes on its own threads, so await keeps running the looper until both views
        // hold its drawable.
        Host.await(() -> picassoLoaded(background) && picassoLoaded(logo));
        assertTrue(picassoLoaded(background));
        assertTrue(picassoLoaded(logo));
    }

    private static boolean picassoLoaded(ImageView view) {
        // A loaded image is recognised by its drawable's class name ending in PicassoDrawable.
        return view.getDrawable() != null && view.getDrawable().getClass().getName().endsWith("PicassoDrawable");
    }
}
