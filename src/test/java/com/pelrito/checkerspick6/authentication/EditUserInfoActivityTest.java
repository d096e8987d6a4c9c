/*
 * Tests EditUserInfoActivity, where a signed-in user changes username, email, password and coupon
 * email. Each test makes an account through FirebaseAuth, writes the username mappings the screen
 * reads, opens the activity and submits its five fields through save. Results are read back from
 * the database through Host.value, from the current user, from the local Users table and by
 * signing in again. Refusals are read from the snackbar.
 */
package com.pelrito.checkerspick6.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.activeandroid.ActiveAndroid;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.pelrito.checkerspick6.Host;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.authentication.log_in.LoginOrSignUpActivity;
import com.pelrito.checkerspick6.launcher.LandingActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {
    private static final String EMAIL = "fan@pick6.example";
    private FirebaseAuth auth;
    private EditUserInfoActivity activity;

    @Before
    public void setUp() {
        Host.start();
        auth = FirebaseAuth.getInstance();
    }

    private String signUp(String username) {
        // getResult is called at once, so this relies on the auth returning an already completed
        // task. The password here is the current password that later saves must give.
        String uid = auth.createUserWithEmailAndPassword(EMAIL, "goalie123").getResult().getUser().getUid();
        set("uidToUsername/" + uid + "/userName", username);
        set("usernameToEmail/" + username, EMAIL);
        return uid;
    }

    private static void set(String path, Object value) {
        // The write is not awaited; Host.value runs the looper before it reads.
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    private void open() {
        // setup runs create, start and resume and makes the view visible. The 100 ms idle lets the
        // database reads that fill the hints arrive.
        activity = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        Host.idle(100);
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    /** Fills username, email, new, confirm and current password (null leaves a field empty), saves. */
    private void save(String username, String email, String newPw, String confirmPw, String currentPw) {
        // The two arrays line up by index: username, email, new password, confirm password,
        // current password.
        int[] ids = {R.id.activity_edit_user_info_username, R.id.activity_edit_user_info_email,
                R.id.activity_edit_user_info_new_password, R.id.activity_edit_user_info_confirm_password,
                R.id.activity_edit_user_info_current_password};
        String[] values = {username, email, newPw, confirmPw, currentPw};
        // Every field is rewritten on each call, so text from an earlier save never carries into
        // the next one.
        for (int i = 0; i < ids.length; i++) field(ids[i]).setText(values[i] == null ? "" : values[i]);
        activity.findViewById(R.id.toolbar_edit_user_save).performClick();
        // One second covers the auth and database callbacks the save starts, and lets its snackbar
        // appear.
        Host.idle(1000);
    }

    private static String[] storedUser(String uid) {
        try (Cursor c = ActiveAndroid.getDatabase().rawQuery(
                "SELECT email, username FROM Users WHERE uid = ?", new String[]{uid})) {
            // Returns null when no row has the uid; only the first row is read.
            return c.moveToFirst() ? new String[]{c.getString(0), c.getString(1)} : null;
        }
    }

    private boolean signsIn(String email, String password) {
        // The task's success is read immediately, so the task must already be complete. A
        // successful sign-in also makes this user the current one.
        boolean ok = auth.signInWithEmailAndPassword(email, password).isSuccessful();
        Host.idle(10);
        return ok;
    }

    @Test
    public void savesNewUsernamePasswordAndEmail() {
        String uid = signUp("oldname");
        open();

        // The username "ice 5" is stored as ice_5: the space becomes an underscore.
        save("ice 5", "new@pick6.example", "faceoff99", "faceoff99", "goalie123");

        assertEquals("ice_5", Host.value("uidToUsername/" + uid + "/userName"));
        // The old name's email mapping is removed, not left beside the new one.
        assertNull(Host.value("usernameToEmail/oldname"));
        FirebaseUser user = auth.getCurrentUser();
        assertEquals("ice_5", user.getDisplayName());
        assertEquals("new@pick6.example", user.getEmail());
        assertEquals("new@pick6.example", Host.value("users/" + uid + "/email"));
        assertEquals("new@pick6.example", field(R.id.activity_edit_user_info_email).getHint().toString());
        // The local table holds the email and then the username for the uid.
        assertEquals("[new@pick6.example, ice_5]", Arrays.toString(storedUser(uid)));
        // Signing in with the new address and password proves that both changes reached auth.
        assertTrue(signsIn("new@pick6.example", "faceoff99"));
    }

    @Test
    public void showsHintsAndCancelsToLanding() {
        String uid = signUp("oldname");
        open();
        assertEquals(EMAIL, field(R.id.activity_edit_user_info_email).getHint().toString());
        assertEquals("oldname", field(R.id.activity_edit_user_info_username).getHint().toString());
        // With no coupon email stored, the coupon field's hint falls back to the account email.
        assertEquals(EMAIL, field(R.id.activity_edit_coupon_email).getHint().toString());

        set("couponEmail/" + uid, "coupons@pick6.example");
        // Reopened so that the hint is read again after couponEmail is set.
        open();
        assertEquals("coupons@pick6.example", field(R.id.activity_edit_coupon_email).getHint().toString());

        activity.findViewById(R.id.toolbar_edit_user_cancel).performClick();
        assertEquals(LandingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutUserOpensLogin() {
        // No account was made, so there is no current user. The redirect happens during setup, so
        // no idling is needed.
        activity = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        assertEquals(LoginOrSignUpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesUsernamesAndMissingOrWrongPassword() {
        // Besides this account, another uid is given taken_name just below, and the later username
        // check must find it.
        String uid = signUp("oldname");
        set("uidToUsername/someoneElse/userName", "taken_name");
        open();

        // Without the current password nothing else is checked, and the username and email fields
        // are emptied.
        save("ice 5", "new@pick6.example", null, null, null);
        Host.assertSnackbar(activity, "Please enter your current password to make any changes.");
        assertEquals("", field(R.id.activity_edit_user_info_username).getText().toString());
        assertEquals("", field(R.id.activity_edit_user_info_email).getText().toString());

        // ab!d has four characters, one below the minimum of five.
        save("ab!d", null, null, null, "goalie123");
        Host.assertSnackbar(activity, "Username Must Be Minimum of 5 Characters");

        // "taken name" becomes taken_name before the lookup, so it clashes with the other uid's
        // name.
        save("taken name", null, null, null, "goalie123");
        Host.assertSnackbar(activity, "Username taken_name is already taken");

        save("fresh_name", "new@pick6.example", null, null, "wrong-password");
        // String.valueOf turns a missing snackbar into "null", so the wait keeps going instead of
        // throwing. The auth error text follows the Error: prefix.
        Host.await(() -> String.valueOf(Host.snackbarText(activity)).startsWith("Error: "));
        // A failed reauthentication changes neither the username mapping nor the account email.
        assertEquals("oldname", Host.value("uidToUsername/" + uid + "/userName"));
        assertEquals(EMAIL, auth.getCurrentUser().getEmail());
    }

    @Test
    public void checksNewPasswordThenChangesPasswordOrEmail() {
        String uid = signUp("oldname");
        open();

        // Mismatched new and confirm passwords are refused.
        save(null, null, "faceoff99", "faceoff98", "goalie123");
        Host.assertSnackbar(activity, "New Password and Confirm Password do not match, please try again.");
        // A new password equal to the current one is refused too, and the sign-in after it shows
        // the old password still works.
        save(null, null, "goalie123", "goalie123", "goalie123");
        Host.assertSnackbar(activity, "Your new password and your current password match. Please try again.");
        assertTrue(signsIn(EMAIL, "goalie123"));
        // A wrong current password changes neither the password nor the email.
        for (String[] change : new String[][] {{null, "faceoff99"}, {"new@pick6.example", null}}) {
            // The first pass changes only the password and the second only the email, each with a
            // wrong current password. Both give the same auth error text.
            save(null, change[0], change[1], change[1], "wrong-pw");
            Host.assertSnackbar(activity, "Error: " + FirebaseAuthInvalidCredentialsException.class.getName()
                    + ": The password is invalid or the user does not have a password.");
        }
        assertTrue(signsIn(EMAIL, "goalie123"));

        // With the right current password the new one takes effect, so signing in with it
        // succeeds.
        save(null, null, "faceoff99", "faceoff99", "goalie123");
        assertTrue(signsIn(EMAIL, "faceoff99"));

        // The email change now needs the new password as the current one.
        save(null, "new@pick6.example", null, null, "faceoff99");
        assertEquals("new@pick6.example", auth.getCurrentUser().getEmail());
        assertEquals("new@pick6.example", Host.value("users/" + uid + "/email"));
        assertEquals("new@pick6.example", field(R.id.activity_edit_user_info_email).getHint().toString());
        // Changing the email leaves the username untouched.
        assertEquals("oldname", Host.value("uidToUsername/" + uid + "/userName"));
    }

    @Test
    public void facebookAccountSavesUsernameAndCouponEmail() {
        // A Facebook sign-in gives an account with no password, so the saves below pass no current
        // password.
        String uid = auth.signInWithCredential(FacebookAuthProvider.getCredential("some-token")).getResult().getUser().getUid();
        set("uidToUsername/someoneElse/userName", "taken_name");
        open();
        EditText coupon = field(R.id.activity_edit_coupon_email);
        // The light hint reads on the row's primary colour.
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary),
                ((ColorDrawable) activity.findViewById(R.id.activity_edit_coupon_email_layout).getBackground()).getColor());

        // With every field empty and no coupon email typed, there is nothing to save.
        save(null, null, null, null, null);
        Host.assertSnackbar(activity, "Nothing To Save!");

        coupon.setText("coupons@pick6.example");
        // Only the coupon email is written, under couponEmail/<uid>.
        save(null, null, null, null, null);
        Host.assertSnackbar(activity, "Coupon Email Saved!");
        assertEquals("coupons@pick6.example", Host.value("couponEmail/" + uid));

        save("taken_name", null, null, null, null);
        Host.assertSnackbar(activity, "Username taken_name is already taken");
        // The Facebook account never had a username mapping, and the refused save creates none.
        assertNull(Host.value("uidToUsername/" + uid));

        coupon.setText("other@pick6.example");
        // One save writes both the changed coupon email and the username, with the space in Puck
        // Fan becoming an underscore.
        save("Puck Fan", null, null, null, null);
        assertEquals("Puck_Fan", Host.value("uidToUsername/" + uid + "/userName"));
        assertEquals("Puck_Fan", auth.getCurrentUser().getDisplayName());
        assertEquals("other@pick6.example", Host.value("couponEmail/" + uid));
        // The local Users row gets the new username.
        assertEquals("Puck_Fan", storedUser(uid)[1]);
    }

    @Test
    public void temporaryPasswordIsReplaced() {
        signUp("oldname");
        auth.signOut();
        // The reset mail lands in the auth outbox. The temporary password is the text between the
        // first ": " and the first line break, so a body "...: abc123\n..." gives abc123.
        auth.sendPasswordResetEmail(EMAIL);
        String body = auth.getOutbox().get(0).body;
        String temporary = body.substring(body.indexOf(": ") + 2, body.indexOf('\n'));
        assertTrue(signsIn(EMAIL, temporary));
        open();

        // The temporary password serves as the current password when choosing a new one.
        save(null, null, "faceoff99", "faceoff99", temporary);

        // The second provider entry must no longer carry the temporary-password flag.
        assertFalse(auth.getCurrentUser().getProviderData().get(1).toString().contains("isTemporaryPassword=true"));
        assertTrue(signsIn(EMAIL, "faceoff99"));
    }
}
