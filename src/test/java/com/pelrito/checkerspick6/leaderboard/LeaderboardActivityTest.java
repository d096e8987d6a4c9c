/*
 * Drives LeaderboardActivity under Robolectric against the auth and database that Host.start()
 * provides. Before each test, setUp seeds three leaders under topHundredCurrent and a player
 * count. Tests open the screen through opened(), which idles the main looper so database listeners
 * deliver, then read the header text and the recycler rows. Writes made after opening are followed
 * by another idle, so the assertions check that the screen follows live changes, not just the
 * first read. Tests that check the header write the user's rank before opening.
 */
package com.pelrito.checkerspick6.leaderboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelrito.checkerspick6.Host;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.play_top_line.PickYourPlayerTest;
import com.pelrito.checkerspick6.play_top_line.picked_player.PickedPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {
    private DatabaseReference db;
    private String uid;

    /**
     * Builds one entry under topHundredCurrent; rank and points are longs, the same type the tests
     * later write with setValue(260L) and similar calls.
     */
    private static Map<String, Object> leader(String name, long rank, long points) {
        return Map.of("username", name, "rank", rank, "points", points);
    }

    @Before
    public void setUp() {
        // Called before anything touches FirebaseAuth or FirebaseDatabase, since the rest of setUp
        // uses those instances.
        Host.start();
        // getResult() is read at once, so the sign-up task is expected to be complete when it
        // returns; the uid keys the userLevel rank node the tests write.
        uid = FirebaseAuth.getInstance().createUserWithEmailAndPassword("fan@pick6.example", "goalie123")
                .getResult().getUser().getUid();
        db = FirebaseDatabase.getInstance().getReference();
        // Keys are not in rank order (u1 is rank 2, u2 is rank 1), so the row assertions show the
        // list is ordered by the rank field and not by key.
        db.child("topHundredCurrent").setValue(Map.of("u1", leader("puck_master", 2, 310),
                "u2", leader("ice_queen", 1, 340), "u3", leader("slapshot", 3, 200)));
        // Feeds the "of N" part of the header.
        db.child("activeCurrentUsers/numberOfUsers").setValue(4034L);
    }

    private ActivityController<LeaderboardActivity> opened() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderboardActivity.class)
                .putExtra("FragmentId", "0");
        // setup() takes the activity through create, start and resume; the idle afterwards lets
        // the first database values reach the views.
        ActivityController<LeaderboardActivity> controller = Robolectric.buildActivity(LeaderboardActivity.class, intent).setup();
        Host.idle(200);
        return controller;
    }

    private LeaderboardActivity open() {
        return opened().get();
    }

    private static String header(LeaderboardActivity activity) {
        return ((TextView) activity.findViewById(R.id.textview_top_leaderboard)).getText().toString();
    }

    /** The rows as shown, "rank name points", checked against the adapter's count. */
    private static void assertRows(LeaderboardActivity activity, String... expected) {
        // Idles first so that writes made just before the call have reached the adapter.
        Host.idle(200);
        RecyclerView list = activity.findViewById(R.id.fragment_current_leaders_recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a position that is not laid out,
            // so a row the list failed to bind fails here.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            rows.add(((TextView) row.itemView.findViewById(R.id.grid_item_rank)).getText() + " "
                    + ((TextView) row.itemView.findViewById(R.id.grid_item_leaderboard_title)).getText() + " "
                    + ((TextView) row.itemView.findViewById(R.id.grid_item_leaderboard_points)).getText());
        }
        assertEquals(Arrays.asList(expected), rows);
        // Comparing the child count as well catches stale views left behind: after u2 is removed,
        // three rows must remain, not four.
        assertEquals(expected.length, list.getChildCount());
    }

    @Test
    public void showsLeadersByRankWithUserRankAndFollowsChanges() {
        db.child("userLevel/" + uid + "/rank").setValue(63L);
        LeaderboardActivity activity = open();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Current", tabs.getTabAt(0).getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.textColorLight),
                tabs.getTabTextColors().getColorForState(new int[] {android.R.attr.state_selected}, 0));
        // The header is "rank of count Playing Tonight": rank 63 and count 4034 give "63 of 4034
        // Playing Tonight".
        assertEquals("63 of 4034 Playing Tonight", header(activity));
        assertRows(activity, "1 ice_queen 340", "2 puck_master 310", "3 slapshot 200");

        db.child("topHundredCurrent/u3/points").setValue(260L);                // changed in place
        assertRows(activity, "1 ice_queen 340", "2 puck_master 310", "3 slapshot 260");
        // Changing u1's rank from 2 to 4 moves it below slapshot (rank 3), so the row moves from
        // second to last.
        db.child("topHundredCurrent/u1").setValue(leader("puck_master", 4, 150)); // moved to the end
        assertRows(activity, "1 ice_queen 340", "3 slapshot 260", "4 puck_master 150");
        // A new entry with rank 2 lands between rank 1 and rank 3, not at the end.
        db.child("topHundredCurrent/u4").setValue(leader("rookie", 2, 290));   // added in rank order
        assertRows(activity, "1 ice_queen 340", "2 rookie 290", "3 slapshot 260", "4 puck_master 150");
        db.child("topHundredCurrent/u2").removeValue();                         // removed
        // Ranks are shown as stored and not renumbered, so after rank 1 goes the first row reads
        // 2.
        assertRows(activity, "2 rookie 290", "3 slapshot 260", "4 puck_master 150");

        db.child("activeCurrentUsers/numberOfUsers").setValue(4100L);
        Host.idle(100);
        assertEquals("63 of 4100 Playing Tonight", header(activity));
    }

    @Test
    @Config(shadows = PickYourPlayerTest.UpShadow.class)
    public void upOpensPickedPlayer() {
        // The field is static and shared with other tests, so it is cleared first; it stays null
        // unless up navigation happens.
        PickYourPlayerTest.UpShadow.up = null;
        shadowOf(open()).clickMenuItem(android.R.id.home);
        assertEquals(PickedPlayerActivity.class.getName(), PickYourPlayerTest.UpShadow.up.getComponent().getClassName());
    }

    @Test
    public void rotatedLeaderboardRestoresAndOnlyTheLiveHeaderFollowsTheCount() {
        db.child("userLevel/" + uid + "/rank").setValue(63L);
        ActivityController<LeaderboardActivity> controller = opened();
        TextView before = controller.get().findViewById(R.id.textview_top_leaderboard);
        // recreate() replaces the activity as a configuration change would; before still refers to
        // the old instance's header view.
        LeaderboardActivity after = controller.recreate().get();
        db.child("activeCurrentUsers/numberOfUsers").setValue(4100L);
        Host.idle(200);
        // The old instance's header keeps 4034 while the recreated one shows 4100, so only the
        // live activity follows the count.
        assertEquals("63 of 4034 Playing Tonight", before.getText().toString());
        assertEquals("63 of 4100 Playing Tonight", header(after));
    }

    @Test
    public void rankZeroShowsUnranked() {
        db.child("userLevel/" + uid + "/rank").setValue(0L);
        // A rank of 0 replaces the whole "rank of count" line with "Unranked".
        assertEquals("Unranked", header(open()));
    }
}
