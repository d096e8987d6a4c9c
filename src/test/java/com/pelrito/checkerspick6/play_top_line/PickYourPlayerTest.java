/*
 * Exercises PickYourPlayerActivity: a two-column grid of players read from
 * currentSelectedPlayers1, picks made by tapping while currentGame/playerPickEnabled is true, and
 * up or back navigation. setUp creates a user, saves their profile through SignUpController, seeds
 * two players and enables picking. Tests open the activity, idle the looper, and find rows inside
 * the fragment tagged "pick_your_player". A tap is judged by the database nodes it writes and by
 * the next started activity. UpShadow records navigateUpTo intents in a static field that
 * LeaderboardActivityTest also reads.
 */
package com.pelrito.checkerspick6.play_top_line;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelrito.checkerspick6.Host;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.launcher.LandingActivity;
import com.pelrito.checkerspick6.play_top_line.picked_player.PickedPlayerActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import signup.SignUpController;

@RunWith(RobolectricTestRunner.class)
public class PickYourPlayerTest {
    private DatabaseReference db;
    private String uid;

    private static Map<String, Object> player(String name, int number) {
        // The image url names an app drawable through android.resource, so the image loads without
        // a network.
        return Map.of("name", name, "number", number, "url", "android.resource://com.pelrito.checkerspick6/drawable/logo");
    }

    @Before
    public void setUp() {
        Host.start();
        uid = FirebaseAuth.getInstance().createUserWithEmailAndPassword("fan@pick6.example", "goalie123")
                .getResult().getUser().getUid();
        // Stores the user's profile, with username hockey_fan, before any screen opens.
        SignUpController.saveUser(uid, "hockey_fan", "fan@pick6.example", "", "", "", false);
        db = FirebaseDatabase.getInstance().getReference();
        // Each key equals the player's name; a pick later writes that key as playerID.
        db.child("currentSelectedPlayers1").setValue(
                Map.of("Alex Berg", player("Alex Berg", 12), "Sam Okoro", player("Sam Okoro", 27)));
        // Picking starts enabled; the pause test turns it off after opening.
        db.child("currentGame/playerPickEnabled").setValue(true);
    }

    /** The grid inside the fragment's root view. */
    private static RecyclerView grid(PickYourPlayerActivity activity) {
        // The grid lives inside the fragment's view, so it is reached through the fragment found
        // by its tag.
        return activity.getFragmentManager().findFragmentByTag("pick_your_player").getView()
                .findViewById(R.id.activity_pick_your_player_recycler_view);
    }

    private static View row(PickYourPlayerActivity activity, int position) {
        // Idles so the adapter has bound its rows; otherwise the view holder lookup can return
        // null.
        Host.idle(200);
        return grid(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tapSavesPickCountsItAndOpensPickedPlayer() throws Exception {
        PickYourPlayerActivity activity = Robolectric.buildActivity(PickYourPlayerActivity.class).setup().get();
        Host.idle(200);
        RecyclerView list = grid(activity);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Position 0 is Alex Berg and position 1 is Sam Okoro in this data.
        View sam = row(activity, 1);
        assertEquals("Sam Okoro 27", ((TextView) sam.findViewById(R.id.grid_item_player_name)).getText() + " "
                + ((TextView) sam.findViewById(R.id.grid_item_player_number)).getText());
        ImageView image = sam.findViewById(R.id.grid_item_player_image);
        // Image loading is asynchronous, so this polls until a drawable is set.
        Host.await(() -> image.getDrawable() != null);
        assertNotNull("player image loaded from its url", image.getDrawable());

        sam.performClick();
        Host.idle(100);
        // playerNumber reads back as 27L even though the test seeded an int, since the database
        // returns whole numbers as Long.
        assertEquals(Map.of("playerID", "Sam Okoro", "playerName", "Sam Okoro", "playerNumber", 27L),
                Host.value("userCurrentPickedPlayer/" + uid));
        // The first pick sets numOfPicks to 1.
        assertEquals(1L, Host.value("userIsActive/" + uid + "/numOfPicks"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickedPlayerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pausedPickingRefusesTapsAndTheFlagIsFollowedAfterReturning() {
        ActivityController<PickYourPlayerActivity> controller =
                Robolectric.buildActivity(PickYourPlayerActivity.class).setup();
        PickYourPlayerActivity activity = controller.get();
        Host.idle(100);
        // The flag is turned off only after the screen is open, so the activity must follow it
        // live rather than read it once.
        db.child("currentGame/playerPickEnabled").setValue(false);
        Host.idle(100);
        row(activity, 0).performClick();
        Host.idle(100);
        Host.assertSnackbar(activity, "Picking is paused! Please wait to choose or change your pick");
        // A refused tap writes no pick and starts no activity.
        assertNull(Host.value("userCurrentPickedPlayer/" + uid));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The user leaves the screen and comes back; picking is then enabled again, and the list
        // follows the players again.
        controller.pause().stop().restart().start().resume();
        db.child("currentGame/playerPickEnabled").setValue(true);
        db.child("currentSelectedPlayers1/Zed Ames").setValue(player("Zed Ames", 5));
        Host.idle(100);
        // The player added after returning makes three rows, which shows the list listener is
        // active again.
        assertEquals(3, grid(activity).getAdapter().getItemCount());
        row(activity, 0).performClick();
        Host.idle(100);
        assertEquals("Alex Berg", Host.value("userCurrentPickedPlayer/" + uid + "/playerID"));
        assertNotNull("picked player opens once picking is enabled again", shadowOf(activity).getNextStartedActivity());
    }

    /** What the system does for navigateUpTo (Robolectric leaves it to a no-op): records the up intent. */
    @Implements(Activity.class)
    public static class UpShadow extends ShadowActivity {
        /**
         * Static, so a test can read it after the click; tests reset it to null before each use.
         */
        public static Intent up;

        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            // Returning true reports the navigation as handled.
            up = upIntent;
            return true;
        }
    }

    @Test
    @Config(shadows = UpShadow.class)
    public void upAndBackReturnToLanding() {
        PickYourPlayerActivity upActivity = Robolectric.buildActivity(PickYourPlayerActivity.class).setup().get();
        UpShadow.up = null;
        shadowOf(upActivity).clickMenuItem(android.R.id.home);
        assertEquals(LandingActivity.class.getName(), UpShadow.up.getComponent().getClassName());

        PickYourPlayerActivity back = Robolectric.buildActivity(PickYourPlayerActivity.class).setup().get();
        UpShadow.up = null;
        // Back both finishes the activity and navigates up to LandingActivity, the same target as
        // the home button.
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(LandingActivity.class.getName(), UpShadow.up.getComponent().getClassName());
    }
}
