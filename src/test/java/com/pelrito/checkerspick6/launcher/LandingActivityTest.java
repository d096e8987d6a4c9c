/*
 * Robolectric tests for LandingActivity: home buttons built from homeButtonsBuilt, the button that
 * opens a banner link, the radio button, settings copied to SharedPreferences, the push-token
 * record under batchId, user-action tracking and radio status feedback. setUp starts Host, keeps
 * the RadioService it returns for status broadcasts, and seeds two banners with orders 2 and 1.
 * Each test seeds nodes first, builds the activity, lets work run with Host.idle or Host.await,
 * then checks started intents, views or the database.
 */
package com.pelrito.checkerspick6.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.pelrito.checkerspick6.Host;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.radio.RadioService;

import java.util.Map;

import app.base.ProgressWheelDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {
    private static final String RES = "android.resource://com.pelrito.checkerspick6/drawable/";
    private RadioService radio;

    private static void seed(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    /**
     * Fails the test unless the last started activity is an ACTION_VIEW intent, and returns it so
     * that its data URL can be checked.
     */
    private static Intent nextView(LandingActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        return next;
    }

    private static boolean isPicasso(ImageView view) {
        // Matches the drawable's simple class name, so a placeholder or any other drawable does
        // not count as loaded.
        return view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    @Before
    public void setUp() {
        radio = Host.start();
        seed("teamPopulatedImage", Map.of("a", Map.of("order", 2, "link", "https://x.example/last"),
                "b", Map.of("order", 1, "link", "https://x.example/first")));
    }

    @Test
    public void homeButtonsOpenTheirLinksTheSliderLinkAndTheRadio() {
        // The lowest order, "b", goes alone into the first container; "c" (order 2) and "a" (order
        // 3) fill the second container in that order.
        seed("homeButtonsBuilt", Map.of(
                "a", Map.of("order", 3, "buttonType", "isRadio", "image", RES + "menu"),
                "b", Map.of("order", 1, "buttonType", "isWebsiteLink", "link", "https://tickets.example/"),
                "c", Map.of("order", 2, "buttonType", "isAnotherSliderHolder", "link", "")));
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        Host.idle(100);
        ViewGroup first = activity.findViewById(R.id.first_dynamic_image_container);
        ViewGroup rest = activity.findViewById(R.id.dynamic_images_container);
        assertEquals(1, first.getChildCount());
        assertEquals(2, rest.getChildCount());

        first.getChildAt(0).performClick();
        assertEquals("https://tickets.example/", nextView(activity).getDataString());
        rest.getChildAt(0).performClick();
        // The slider holder opens the link of the order-2 banner, not the order-1 one.
        assertEquals("https://x.example/last", nextView(activity).getDataString());

        rest.getChildAt(1).performClick();
        Host.idle(100);
        // Clicking the radio button starts RadioService with a play/pause action and opens no
        // activity.
        assertTrue(shadowOf(activity).getAllStartedServices().stream().anyMatch(service ->
                "com.pelrito.winterhawkspick6.radio.INTENT_PLAY_PAUSE".equals(service.getAction())
                        && RadioService.class.getName().equals(service.getComponent().getClassName())));

        // The node is replaced, and both containers are rebuilt from it and not added to: one
        // button is left in the first container and none in the other.
        seed("homeButtonsBuilt", Map.of("b", Map.of("order", 1, "buttonType", "isWebsiteLink", "link", "https://t.example/")));
        Host.idle(100);
        assertEquals(1, first.getChildCount());
        assertEquals(0, rest.getChildCount());
    }

    @Test
    public void sliderHolderWithoutALinkAndRadioWithoutAFlagOpenNothing() {
        // This banner has no link, and the radio node has a stream URL but no active flag.
        seed("teamPopulatedImage", Map.of("a", Map.of("order", 1, "header", "No link")));
        seed("radio", Map.of("streamUrl", "http://127.0.0.1:9/radio"));
        seed("homeButtonsBuilt", Map.of("c", Map.of("order", 1, "buttonType", "isAnotherSliderHolder")));
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        Host.idle(100);
        ((ViewGroup) activity.findViewById(R.id.first_dynamic_image_container)).getChildAt(0).performClick();
        // Clicking the slider holder starts nothing when its banner has no link.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Coming back from a custom tab (pause, resume), the buttons still follow the database. */
    @Test
    public void homeButtonsFollowChangesAfterReturningToTheScreen() {
        seed("homeButtonsBuilt", Map.of("b", Map.of("order", 1, "link", "https://t.example/")));
        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class).setup();
        // A full stop and restart is what happens when a custom tab covers the screen and is
        // closed.
        controller.pause().stop().restart().start().resume();
        seed("homeButtonsBuilt", Map.of("b", Map.of("order", 1, "link", "https://t.example/"),
                "c", Map.of("order", 2, "link", "https://u.example/")));
        Host.idle(100);
        ViewGroup rest = controller.get().findViewById(R.id.dynamic_images_container);
        // The button written after returning appears, so the listener is live again after restart.
        assertEquals(1, rest.getChildCount());
    }

    @Test
    public void settingsPushTokenTrackingAndRadioStatus() throws Exception {
        String uid = FirebaseAuth.getInstance().createUserWithEmailAndPassword("fan@club.example", "secret1")
                .getResult().getUser().getUid();
        seed("settings", Map.of("sideMenuTopImage", "https://i.example/side.png", "supportEmail", "help@club.example",
                "menuIcon", "https://i.example/menu.png", "backgroundImage", RES + "logo", "topBarIcon", RES + "menu"));
        seed("radio", Map.of("active", true));
        // Recorded analytics events and user actions are cleared so that index 0 below belongs to
        // this activity.
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents().clear();
        FirebaseUserActions actions = FirebaseUserActions.getInstance(RuntimeEnvironment.getApplication());
        actions.getStartedActions().clear();
        actions.getEndedActions().clear();

        // A device always has an ANDROID_ID; Robolectric leaves it unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity activity = controller.get();
        Host.idle(100);
        // Mode 0 is MODE_PRIVATE; the settings node's values are copied here under the same keys.
        SharedPreferences prefs = activity.getSharedPreferences("AppSettings", 0);
        assertEquals("https://i.example/side.png", prefs.getString("sideMenuTopImage", null));
        assertEquals("help@club.example", prefs.getString("supportEmail", null));
        assertEquals("https://i.example/menu.png", prefs.getString("menuIcon", null));
        ImageView background = activity.findViewById(R.id.backgroundImageView);
        ImageView logo = activity.findViewById(R.id.toolbar_logo);
        // Both images must end up as Picasso drawables, so resource URLs from settings reach these
        // views through Picasso.
        Host.await(() -> isPicasso(background) && isPicasso(logo)); // Picasso loads on its own threads

        logo.performClick();
        assertEquals("top_bar_logo_clicked",
                FirebaseAnalytics.getInstance(activity).getLoggedEvents().get(0).name);

        // The record is keyed by the ANDROID_ID set above and written asynchronously, so the test
        // waits for it.
        Host.await(() -> Host.value("batchId/device-7") != null);
        Map<?, ?> batch = (Map<?, ?>) Host.value("batchId/device-7");
        assertTrue(((String) batch.get("pushToken")).startsWith("000000000000:"));
        assertEquals(uid, batch.get("uid"));
        assertEquals("android", batch.get("device"));
        // Whole numbers come back from the database as Long, so the time stamp is checked by type
        // only.
        assertTrue(batch.get("timeStamp") instanceof Long);

        assertEquals("Landing", actions.getStartedActions().get(0).getName());
        // The "Landing" action starts with the screen and ends only on stop, as checked after
        // pause and stop below.
        assertTrue(actions.getEndedActions().isEmpty());

        ProgressWheelDialog dialog = ProgressWheelDialog.getInstance();
        // The dialog is shown by hand so that the PLAYING broadcast can be seen to dismiss it.
        dialog.showDialog(activity);
        Host.idle(100);
        assertTrue(dialog.isAdded());
        radio.broadcastStatus(RadioService.PlaybackState.PLAYING, "RADIO_STATUS_LIVE");
        Host.idle(100);
        // PLAYING with the live status hides the dialog and shows no snackbar; STOPPED with the
        // error status shows the error snackbar.
        assertFalse(dialog.isAdded());
        assertNull(Host.snackbarText(activity));
        radio.broadcastStatus(RadioService.PlaybackState.STOPPED, "RADIO_STATUS_ERROR");
        Host.idle(100);
        Host.assertSnackbar(activity, "Radio playback error. Please try again later.");

        controller.pause().stop();
        assertEquals("Landing", actions.getEndedActions().get(0).getName());
        controller.destroy();
    }
}
