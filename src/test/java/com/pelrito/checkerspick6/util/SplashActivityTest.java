/*
 * Checks SplashActivity under Robolectric. Each test stores a "settings" record with
 * FirebaseDatabase: hideLoginFlow, a delay in seconds given as text, and a splash image URI. It
 * then builds and sets up the activity, advances time through Host.idle and reads which activity
 * the splash started. With no signed-in user the splash goes to LoginOrSignUpActivity, unless
 * hideLoginFlow is true. With a signed-in user, or with the flow hidden, it goes to
 * LandingActivity. A missing or non-numeric delay is expected to mean three seconds, and a refused
 * read routes at once.
 */
package com.pelrito.checkerspick6.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.FirebaseDatabase;
import com.pelrito.checkerspick6.Host;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.authentication.log_in.LoginOrSignUpActivity;
import com.pelrito.checkerspick6.launcher.LandingActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Issue 5, job 2: the splash screen's settings, delay and routing. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    /**
     * Writes all three settings in one value under "settings". Seconds is a String so that a
     * non-numeric delay such as "soon" can be stored, and a null splashScreen is stored as a null
     * map entry.
     */
    private static void settings(Object hideLoginFlow, String seconds, String splashScreen) {
        Map<String, Object> settings = new HashMap<>();
        settings.put("hideLoginFlow", hideLoginFlow);
        settings.put("minimumNumberOfSecondsSplashScreen", seconds);
        settings.put("splashScreen", splashScreen);
        FirebaseDatabase.getInstance().getReference("settings").setValue(settings);
    }

    /** Waits the given time and returns what the splash screen started, or null. */
    private static Intent routeAfter(ActivityController<SplashActivity> splash, long millis) {
        Host.idle(millis);
        // getNextStartedActivity also removes the intent it returns from the shadow's queue, so a
        // later call sees only activities started after this one.
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void newVisitorSeesSplashImageThenLoginAfterTheSetDelay() throws Exception {
        // A file URI to the app's own logo, so the splash image comes from local disk.
        String image = new File("src/main/res/drawable/logo.png").toURI().toString();
        settings(false, "2", image);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ImageView splashImage = splash.get().findViewById(R.id.splashImageView);

        // 1900 ms and then 200 ms more bracket the 2-second setting: nothing has started just
        // before 2000 ms, and login has started by 2100 ms.
        assertNull(routeAfter(splash, 1900));
        Intent next = routeAfter(splash, 200);
        assertEquals(LoginOrSignUpActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Settings are read once: a later change routes nothing more.
        settings(true, "0", image);
        // Even with a 0-second delay now stored, a further 5000 ms starts nothing.
        assertNull(routeAfter(splash, 5000));

        // Picasso decodes on its own threads, then sets the image on the main looper.
        Host.await(() -> splashImage.getDrawable() != null);
        // The drawable itself is the failure message, so a wrong type shows what was set instead.
        assertTrue(String.valueOf(splashImage.getDrawable()),
                splashImage.getDrawable().getClass().getName().endsWith("PicassoDrawable"));
    }

    @Test
    public void hiddenLoginFlowGoesToLandingAfterThreeSecondsWhenTheDelayIsNotANumber() {
        // "soon" is not a number, so the expected delay is the 3-second fallback, checked at 2900
        // ms and then at 3100 ms.
        settings(true, "soon", "");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        assertNull(routeAfter(splash, 2900));
        assertEquals(LandingActivity.class.getName(), routeAfter(splash, 200).getComponent().getClassName());
    }

    @Test
    public void missingOrRefusedSettingsAndARefusedUsernameStillRoute() {
        // No settings are stored at all, so the 3-second fallback applies, and the route is login
        // because no user is signed in.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(routeAfter(splash, 2900));
        assertEquals(LoginOrSignUpActivity.class.getName(), routeAfter(splash, 200).getComponent().getClassName());

        // With reads refused, routing comes within 100 ms instead of after any delay.
        FirebaseDatabase.getInstance().denyReads("settings");
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginOrSignUpActivity.class.getName(), routeAfter(splash, 100).getComponent().getClassName());

        // A user is now signed in, so even a refused username lookup routes to landing.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("fan@example.com", "secret1");
        FirebaseDatabase.getInstance().denyReads("uidToUsername");
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LandingActivity.class.getName(), routeAfter(splash, 100).getComponent().getClassName());
    }

    @Test
    public void signedInUserGoesToLandingWithTheStoredUsernameWhenTheDisplayNameIsNotReal() {
        settings(false, "1", null);
        // display name (<uid> replaced by the uid) -> display name after routing
        String[][] cases = {{"", "rink_rat"}, {"fb-user-<uid>", "rink_rat"}, {"Goalie Gus", "Goalie Gus"}};
        for (String[] c : cases) {
            // getResult reads the task at once, so sign-up must already be complete here; an
            // unfinished Task throws.
            FirebaseUser user = FirebaseAuth.getInstance()
                    .createUserWithEmailAndPassword("fan@example.com", "secret1").getResult().getUser();
            user.updateProfile(new UserProfileChangeRequest.Builder()
                    .setDisplayName(c[0].replace("<uid>", user.getUid())).build());
            FirebaseDatabase.getInstance().getReference("uidToUsername/" + user.getUid() + "/userName").setValue("rink_rat");
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

            // 1100 ms clears the 1-second delay set above.
            assertEquals(LandingActivity.class.getName(), routeAfter(splash, 1100).getComponent().getClassName());
            assertEquals(c[1], FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
            // Destroying the splash and clearing auth keep one round's activity and user out of
            // the next round.
            splash.destroy();
            FirebaseAuth.getInstance().clear();
        }
    }
}
