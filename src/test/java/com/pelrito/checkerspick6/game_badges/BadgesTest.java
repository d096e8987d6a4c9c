/*
 * Robolectric tests for the badge grid and for badge awarding, run against the database through
 * Host with a new signed-in user per test whose uid keys every userBadges, userPoints, userLevel
 * and userPointsHistory path. Each test seeds nodes with set, drives BadgesActivity or
 * Badge.getUserBadges, lets queued work run with Host.idle, then reads the grid or the database
 * back. Stored awards are compared with whole maps from badge, so an award must copy every field,
 * secretCode and url included.
 */
package com.pelrito.checkerspick6.game_badges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.autofit.et.lib.AutoFitEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.pelrito.checkerspick6.Host;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.util.models.Badge;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BadgesTest {
    private static final String LOGO = "android.resource://com.pelrito.checkerspick6/drawable/logo";
    private String uid;

    @Before
    public void setUp() {
        // Runs before the sign-up below, so every test starts from what Host.start prepares.
        Host.start();
        // getResult is read at once, so the sign-up task must already be complete here; a Task
        // that is still pending throws instead of returning.
        uid = FirebaseAuth.getInstance().createUserWithEmailAndPassword("fan@pick6.example", "goalie123")
                .getResult().getUser().getUid();
    }

    /** A badge whose secret code (its name in lower case, '_' for spaces) differs from its id. */
    private static Map<String, Object> badge(String id, String name, long points) {
        Map<String, Object> badge = new HashMap<>();
        badge.put("id", id);
        badge.put("name", name);
        badge.put("points", points);
        // For example "Gold Star" gives "gold_star" and "Silver Star" gives "silver_star"; the
        // code test types these names in other cases and expects them to match this form.
        badge.put("secretCode", name.toLowerCase().replace(' ', '_'));
        badge.put("url", LOGO);
        return badge;
    }

    private static void set(String path, Object value) {
        // The write's task is not awaited; every caller follows it with Host.idle or an activity
        // setup before asserting.
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    /**
     * Reads only children the RecyclerView has laid out, in child order, each followed by ';', so
     * an empty grid gives "" and two badges give "Checked In;Gold Star;".
     */
    private static String names(RecyclerView grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.append(((TextView) grid.getChildAt(i).findViewById(R.id.grid_item_badge_name)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void showsUserBadgesLiveInThreeColumns() throws InterruptedException {
        set("userBadges/" + uid + "/gold_star", badge("gold_star", "Gold Star", 50));
        // setup runs create, start and resume, and the badge was written before it, so the first
        // load already holds one item.
        ActivityController<BadgesActivity> controller = Robolectric.buildActivity(BadgesActivity.class).setup();
        Host.idle(100);
        RecyclerView grid = controller.get().findViewById(R.id.activity_badges_grid_view);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Gold Star;", names(grid));
        ImageView image = grid.getChildAt(0).findViewById(R.id.grid_item_badge_image);
        // The image loads off the main thread, so the test polls until a drawable appears instead
        // of checking straight after idle.
        Host.await(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());

        set("userBadges/" + uid + "/checkin", badge("checkin", "Checked In", 10));
        Host.idle(100);
        // The badge added later is listed first, so the grid is not in insertion order; ids and
        // names sort the same way here, so this does not show which of them sets the order.
        assertEquals("Checked In;Gold Star;", names(grid));

        // Paused, the adapter lets go of the node; resumed, it shows what was added meanwhile, once.
        controller.pause();
        set("userBadges/" + uid + "/zebra", badge("zebra", "Zebra", 1));
        Host.idle(100);
        // The adapter still counts 2 while paused, so the write made during the pause has not
        // reached it.
        assertEquals(2, grid.getAdapter().getItemCount());
        controller.resume();
        Host.idle(100);
        // Looked up again after resume instead of reusing the earlier reference.
        grid = controller.get().findViewById(R.id.activity_badges_grid_view);
        assertEquals("Checked In;Gold Star;Zebra;", names(grid));

        // The saved state, parceled as the system keeps it, gives the new screen the same badges.
        Bundle saved = new Bundle();
        // Lifecycle steps run in the order the system uses: state is saved after pause and before
        // stop and destroy.
        controller.pause().saveInstanceState(saved).stop().destroy();
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Round-tripping through a Parcel fails if anything put in the saved state cannot be
        // parceled, which an in-memory Bundle would not show.
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        controller = Robolectric.buildActivity(BadgesActivity.class).setup(restored);
        grid = controller.get().findViewById(R.id.activity_badges_grid_view);
        // No Host.idle runs before this check, so the three badges come from the restored state
        // and not from a later database read.
        assertEquals("Checked In;Gold Star;Zebra;", names(grid));
        controller.pause().stop().destroy();
    }

    @Test
    public void badgeCodeAwardsOnceAndAddsPoints() {
        set("badges/gold_star", badge("b1", "Gold Star", 50));
        set("userPoints/" + uid + "/points", 5);
        BadgesActivity activity = Robolectric.buildActivity(BadgesActivity.class).setup().get();
        AutoFitEditText code = activity.findViewById(R.id.activity_badges_code);

        code.setText("Silver Star");
        // Sending IME_ACTION_DONE is what submits the typed code; there is no separate button
        // press.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.idle(1000);
        // "Silver Star" becomes "silver_star", which matches no catalogue badge, so nothing is
        // written under userBadges.
        Host.assertSnackbar(activity, "Sorry! That's not a valid badge code.");
        assertNull(Host.value("userBadges/" + uid));

        code.setText("GOLD STAR");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.idle(1000);
        // The field is cleared only after an accepted code.
        assertEquals("", code.getText().toString());
        assertEquals(badge("b1", "Gold Star", 50), Host.value("userBadges/" + uid + "/gold_star"));
        // Points go from the seeded 5 to 5 + 50 = 55, while totalPoints and badgePoints start from
        // nothing and become 50.
        assertEquals(55L, Host.value("userPoints/" + uid + "/points"));
        assertEquals(50L, Host.value("userLevel/" + uid + "/totalPoints"));
        assertEquals(50L, Host.value("userPointsHistory/" + uid + "/badgePoints"));

        code.setText("Gold Star");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.idle(1000);
        // A second submit of the same code is refused and the points stay at 55.
        Host.assertSnackbar(activity, "You already have the Gold Star badge!");
        assertEquals(55L, Host.value("userPoints/" + uid + "/points"));
    }

    @Test
    public void checkinBadgesAwardMissingOnesAndPointsForAll() {
        // Two current game badges worth 10 and 5 points.
        Map<String, Object> current = new HashMap<>();
        current.put("checkin", badge("checkin", "Checked In", 10));
        current.put("bonus", badge("bonus", "Bonus Round", 5));
        set("currentGame/currentBadges", current);
        set("userBadges/" + uid + "/earlier", badge("earlier", "Checked In", 10));

        // Called directly on Badge with no activity on screen.
        Badge.getUserBadges();
        Host.idle(100);

        assertEquals(badge("bonus", "Bonus Round", 5), Host.value("userBadges/" + uid + "/bonus"));
        // The earlier badge has the same name and so the same secretCode as checkin, so checkin
        // counts as already owned even though its key is different.
        assertNull(Host.value("userBadges/" + uid + "/checkin"));
        // Points are 10 + 5 = 15: both current badges add points, including the one that is not
        // awarded again.
        assertEquals(15L, Host.value("userPoints/" + uid + "/points"));
        assertEquals(15L, Host.value("userLevel/" + uid + "/totalPoints"));
        assertEquals(15L, Host.value("userPointsHistory/" + uid + "/badgePoints"));
    }
}
