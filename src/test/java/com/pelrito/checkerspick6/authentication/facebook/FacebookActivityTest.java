/*
 * Tests FacebookActivity, which starts the Facebook login screen for a result during setup. open
 * captures that request, answer feeds back a result intent carrying one extra and runs the looper,
 * and assertWentTo checks which screen the activity opened next and that it finished. Outcomes are
 * read from the current user and from the users, uidToUsername and userIsActive paths. One test
 * swaps the static FirebaseAuth instance, which tearDown puts back before destroying the activity.
 */
package com.pelrito.checkerspick6.authentication.facebook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.*;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelrito.checkerspick6.Host;
import com.pelrito.checkerspick6.Pick6App;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.authentication.log_in.LoginOrSignUpActivity;
import com.pelrito.checkerspick6.launcher.LandingActivity;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

/** Issue 6: Facebook login, answered as the host's Facebook login screen would. */
@RunWith(RobolectricTestRunner.class)
public class FacebookActivityTest {
    /**
     * Captured when the test object is built, before any swap. tearDown can then restore it, and
     * the refusing test can check that this instance signed nobody in.
     */
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private ActivityController<FacebookActivity> controller;
    private FacebookActivity activity;
    private IntentForResult login;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Clears any access token left over from earlier tests.
        AccessToken.setCurrentAccessToken(null);
        // A snackbar left shown by an earlier test in this JVM would hold back every new one.
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so later tests get the original FirebaseAuth back.
        ReflectionHelpers.setStaticField(FirebaseAuth.class, "instance", auth);
        destroy();
    }

    private void open() {
        // An earlier activity is destroyed first, so only one activity is alive to answer the
        // login result.
        destroy();
        controller = Robolectric.buildActivity(FacebookActivity.class).setup();
        activity = controller.get();
        // The login request is kept for answer. The same intent also sits in the plain started
        // queue, so the next line drops it there and assertWentTo later reads the screen the
        // activity moves to.
        login = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
    }

    private void destroy() {
        // The lifecycle steps run in the order Android requires. Clearing the controller makes a
        // second call do nothing.
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    private void answer(int resultCode, String extra, String value) {
        // The result is matched to the original request through login.intent; a null value still
        // adds the extra.
        shadowOf(activity).receiveResult(login.intent, resultCode, new Intent().putExtra(extra, value));
        // Half a second lets the sign-in, the database writes and the snackbar run.
        Host.idle(500);
    }

    private String facebookAccount(String token, String displayName) {
        // Signs in with the token once to create the account and set its display name, then signs
        // out so the activity does the real login. The same token later reaches the same uid.
        FirebaseUser user = auth.signInWithCredential(FacebookAuthProvider.getCredential(token)).getResult().getUser();
        user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(displayName).build());
        auth.signOut();
        return user.getUid();
    }

    private void assertWentTo(Class<? extends Activity> screen) {
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstFacebookLoginSavesTheUserAndOpensLanding() {
        open();
        // The activity must ask for the public_profile permission only.
        assertEquals(LoginManager.LOGIN_ACTION, login.intent.getAction());
        assertEquals(LoginManager.REQUEST_CODE, login.requestCode);
        assertEquals(Arrays.asList("public_profile"), login.intent.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
        answer(Activity.RESULT_OK, LoginManager.EXTRA_TOKEN, "fb-token");

        FirebaseUser user = auth.getCurrentUser();
        // The second provider entry names facebook.com.
        assertEquals("facebook.com", user.getProviderData().get(1).getProviderId());
        String uid = user.getUid();
        Map<?, ?> saved = (Map<?, ?>) Host.value("users/" + uid);
        // With no display name, the uid itself becomes the userName.
        assertEquals(uid, saved.get("userName"));
        assertEquals(activity.getString(R.string.profile_pic_image), saved.get("photoUrl"));
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), saved.get("pushToken"));
        assertEquals(true, saved.get("isFacebookUser"));
        assertEquals(uid, Host.value("uidToUsername/" + uid + "/userName"));
        // numOfLogins starts at 1 on the first login.
        assertEquals(1L, Host.value("userIsActive/" + uid + "/numOfLogins"));
        assertWentTo(LandingActivity.class);
    }

    @Test
    public void loginCompletesWithoutAPushTokenWhenTheTokenFetchFails() {
        open();
        // The messaging stand-in fails its token task while the application is not there.
        Pick6App app = Pick6App.getInstance();
        // Nulling the app instance makes the token task fail; the finally block puts the instance
        // back so later tests see the app.
        ReflectionHelpers.setStaticField(Pick6App.class, "instance", null);
        try {
            answer(Activity.RESULT_OK, LoginManager.EXTRA_TOKEN, "fb-token");
        } finally {
            ReflectionHelpers.setStaticField(Pick6App.class, "instance", app);
        }
        String uid = auth.getCurrentUser().getUid();
        assertEquals(uid, Host.value("uidToUsername/" + uid + "/userName"));
        // The user record is still written, only without pushToken.
        assertNull(Host.value("users/" + uid + "/pushToken"));
        assertWentTo(LandingActivity.class);
    }

    @Test
    public void namedUserIsSavedWithSanitizedUsernameThenCountedOnReturn() {
        // For the display name Jo Ann.B, the space and the dot both become underscores, giving
        // Jo_Ann_B, while profileName keeps the name as given.
        String uid = facebookAccount("fb-named", "Jo Ann.B");
        open();
        answer(Activity.RESULT_OK, LoginManager.EXTRA_TOKEN, "fb-named");
        Map<?, ?> saved = (Map<?, ?>) Host.value("users/" + uid);
        assertEquals("Jo_Ann_B", saved.get("userName"));
        assertEquals("Jo Ann.B", saved.get("profileName"));
        assertEquals("Jo_Ann_B", Host.value("uidToUsername/" + uid + "/userName"));
        assertWentTo(LandingActivity.class);

        // A pick count is stored before the second login, to show that updating the login count
        // leaves other counters alone.
        FirebaseDatabase.getInstance().getReference("userIsActive/" + uid + "/numOfPicks").setValue(3);
        open();
        answer(Activity.RESULT_OK, LoginManager.EXTRA_TOKEN, "fb-named");
        // A TreeMap sorts the keys so the text is stable. The second login raises numOfLogins from
        // 1 to 2, and numOfPicks stays 3.
        assertEquals("{numOfLogins=2, numOfPicks=3}", new TreeMap<>((Map<?, ?>) Host.value("userIsActive/" + uid)).toString());
        // The returning user's record is not rewritten.
        assertEquals(saved, Host.value("users/" + uid));
        assertWentTo(LandingActivity.class);
    }

    @Test
    public void cancelledFailedAndRefusedLoginsReturnToTheLoginScreenAndDestroyStopsTheTracker() {
        open();
        // RESULT_CANCELED counts as a cancelled login.
        answer(Activity.RESULT_CANCELED, LoginManager.EXTRA_TOKEN, null);
        Host.assertSnackbar(activity, "Login with Facebook cancelled");
        assertWentTo(LoginOrSignUpActivity.class);

        open();
        // An error extra together with RESULT_OK is reported as a network error.
        answer(Activity.RESULT_OK, LoginManager.EXTRA_ERROR, "no network");
        Host.assertSnackbar(activity, "Login With Facebook Error. Check your network connection.");
        assertWentTo(LoginOrSignUpActivity.class);

        // The auth stand-in accepts every Facebook token, so a refusing one stands in for it here.
        ReflectionHelpers.setStaticField(FirebaseAuth.class, "instance", new FirebaseAuth() {
            @Override
            public Task<AuthResult> signInWithCredential(AuthCredential credential) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("token expired"));
            }
        });
        open();
        answer(Activity.RESULT_OK, LoginManager.EXTRA_TOKEN, "fb-expired");
        String error = Host.snackbarText(activity);
        // The failure text is passed as the assertion message, so a mismatch shows it.
        assertTrue(error, error.startsWith("Error: ") && error.contains("token expired"));
        assertWentTo(LoginOrSignUpActivity.class);
        // The original instance, held in auth, has no user because the login went through the
        // replacement.
        assertNull(auth.getCurrentUser());

        // Once destroyed, the activity no longer answers an ended Facebook session.
        destroy();
        AccessToken.setCurrentAccessToken(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
