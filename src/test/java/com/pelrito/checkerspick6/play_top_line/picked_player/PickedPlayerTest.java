/*
 * Checks PickedPlayerActivity, which shows the picked player's assists, goals and good plays next
 * to the user's points, rank and player count, and its two buttons. setUp seeds player Alex Berg,
 * points the user's playerID at that key, and writes points, rank, player count and the picking
 * flag. stats() joins six text views into one line, so a single assertion covers the whole screen.
 * Tests change nodes and then idle before reading.
 */
package com.pelrito.checkerspick6.play_top_line.picked_player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelrito.checkerspick6.Host;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.leaderboard.LeaderboardActivity;
import com.pelrito.checkerspick6.play_top_line.PickYourPlayerActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PickedPlayerTest {
    private DatabaseReference db;
    private String uid;

    @Before
    public void setUp() {
        Host.start();
        uid = FirebaseAuth.getInstance().createUserWithEmailAndPassword("fan@pick6.example", "goalie123")
                .getResult().getUser().getUid();
        db = FirebaseDatabase.getInstance().getReference();
        // goodPlays is the value shown in the stars view.
        db.child("currentSelectedPlayers1/Alex Berg").setValue(Map.of("name", "Alex Berg", "number", 12L,
                "assists", 1L, "goals", 2L, "goodPlays", 3L, "url", "android.resource://com.pelrito.checkerspick6/drawable/logo"));
        // playerID links the user to the player's key under currentSelectedPlayers1.
        db.child("userCurrentPickedPlayer/" + uid + "/playerID").setValue("Alex Berg");
        db.child("currentGameUserPoints/" + uid).setValue(120L);
        db.child("currentGameUserRank/" + uid).setValue(5L);
        db.child("activeCurrentUsers/numberOfUsers").setValue(4034L);
        db.child("currentGame/playerPickEnabled").setValue(true);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Layout is "assists goals stars | points rank players"; the rank view reads "5/" and the
     * players view "4034", so the joined line shows "5/ 4034".
     */
    private static String stats(Activity activity) {
        return text(activity, R.id.fragment_player_assist) + " " + text(activity, R.id.fragment_player_goals) + " "
                + text(activity, R.id.fragment_player_stars) + " | " + text(activity, R.id.fragment_game_stats_my_points)
                + " " + text(activity, R.id.fragment_game_stats_stadium_rank) + " "
                + text(activity, R.id.fragment_game_stats_players_tonight);
    }

    @Test
    public void showsPickedPlayerAndUserStatsLiveFromFirstOpening() throws Exception {
        PickedPlayerActivity activity = Robolectric.buildActivity(PickedPlayerActivity.class).setup().get();
        Host.idle(200);
        // With the seeded values the line is "1 2 3 | 120 5/ 4034".
        assertEquals("1 2 3 | 120 5/ 4034", stats(activity));
        ImageView image = activity.findViewById(R.id.fragment_player_image);
        Host.await(() -> image.getDrawable() != null);
        assertNotNull("picked player's image loaded", image.getDrawable());

        db.child("currentSelectedPlayers1/Alex Berg/assists").setValue(2L);
        db.child("currentSelectedPlayers1/Alex Berg/goals").setValue(3L);
        db.child("currentSelectedPlayers1/Alex Berg/goodPlays").setValue(5L);
        db.child("currentGameUserPoints/" + uid).setValue(150L);
        db.child("currentGameUserRank/" + uid).setValue(4L);
        db.child("activeCurrentUsers/numberOfUsers").setValue(4100L);
        // All six nodes change and one idle follows, so each view must have its own live listener
        // for the line to read "2 3 5 | 150 4/ 4100".
        Host.idle(200);
        assertEquals("2 3 5 | 150 4/ 4100", stats(activity));
    }

    @Test
    public void changeLineFollowsPickingFlagAndPlayersImageOpensLeaderboard() {
        ActivityController<PickedPlayerActivity> controller = Robolectric.buildActivity(PickedPlayerActivity.class).setup();
        PickedPlayerActivity activity = controller.get();
        Host.idle(200);

        activity.findViewById(R.id.playersImage).performClick();
        Intent leaderboard = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaderboardActivity.class.getName(), leaderboard.getComponent().getClassName());
        // Back from the leaderboard, picking has been paused by a goal.
        controller.pause().stop().restart().start().resume();
        db.child("currentGame/playerPickEnabled").setValue(false);
        Host.idle(200);
        activity.findViewById(R.id.changeLineButton).performClick();
        Host.idle(100);
        Host.assertSnackbar(activity, "Goal scored. Updating stats!");
        // While picking is off, change line keeps the current pick and opens nothing.
        assertEquals("Alex Berg", Host.value("userCurrentPickedPlayer/" + uid + "/playerID"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        db.child("currentGame/playerPickEnabled").setValue(true);
        Host.idle(200);
        activity.findViewById(R.id.changeLineButton).performClick();
        Host.idle(100);
        // When picking is on, change line writes the string "false" into playerID before opening
        // the picker.
        assertEquals("false", Host.value("userCurrentPickedPlayer/" + uid + "/playerID"));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickYourPlayerActivity.class.getName(), picker.getComponent().getClassName());
    }
}
