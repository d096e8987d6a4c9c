/*
 * Covers the reward store. RewardActivity lists rewards fetched from CouponsServer; tapping one
 * redeems it and opens RedeemedRewardActivity, which shows the coupon in a WebView. setUp starts
 * Host, starts CouponsServer with the application and creates a user named hockey_fan. tearDown
 * stops the server and winds down whichever activity controllers a test built. openStore waits
 * until the adapter holds four rewards, so every test starts from the full list.
 */
package com.pelrito.checkerspick6.reward_store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.pelrito.checkerspick6.Host;
import com.pelrito.checkerspick6.R;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.base.ProgressWheelDialog;
import standin.CouponsServer;

@RunWith(RobolectricTestRunner.class)
public class RewardStoreTest {
    /**
     * Kept in fields so tearDown can destroy them; each stays null when a test builds no such
     * screen.
     */
    private ActivityController<?> store;
    private ActivityController<?> coupon;

    @Before
    public void setUp() {
        Host.start();
        // Started before any screen opens, since the store fetches its list on opening.
        CouponsServer.start(RuntimeEnvironment.getApplication());
        FirebaseUser user = FirebaseAuth.getInstance().createUserWithEmailAndPassword("fan@pick6.example", "goalie123")
                .getResult().getUser();
        user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName("hockey_fan").build());
    }

    @After
    public void tearDown() {
        CouponsServer.stop();
        for (ActivityController<?> c : new ActivityController<?>[] {store, coupon}) {
            // Skips controllers the test never built.
            if (c != null) c.pause().stop().destroy();
        }
    }

    private RecyclerView openStore() throws InterruptedException {
        store = Robolectric.buildActivity(RewardActivity.class).setup();
        RecyclerView list = store.get().findViewById(R.id.fragment_all_rewards_recycler_view);
        // The reward list arrives asynchronously, so this polls for all four rows before going on.
        Host.await(() -> list.getAdapter().getItemCount() == 4);
        Host.idle(100);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls first so the position is laid out; rows off screen, such as position 3, have no
        // view holder otherwise.
        list.scrollToPosition(position);
        Host.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRewardsAndRedeemingOneOpensItsCoupon() throws Exception {
        RecyclerView list = openStore();
        View hotDog = row(list, 0);
        assertEquals("Free Hot Dog at the Arena", text(hotDog, R.id.grid_item_reward_name));
        assertEquals("100", text(hotDog, R.id.grid_item_reward_points));
        ImageView image = hotDog.findViewById(R.id.grid_item_reward_image);
        Host.await(() -> image.getDrawable() != null);

        hotDog.performClick();
        // Redemption answers asynchronously, so this waits until a next activity has been started.
        Host.await(() -> shadowOf(store.get()).peekNextStartedActivity() != null);
        Intent redeemed = shadowOf(store.get()).getNextStartedActivity();
        assertEquals(RedeemedRewardActivity.class.getName(), redeemed.getComponent().getClassName());
        // The CouponName extra carries the reward's full name to the coupon screen.
        assertEquals("Free Hot Dog at the Arena", redeemed.getStringExtra("CouponName"));

        coupon = Robolectric.buildActivity(RedeemedRewardActivity.class, redeemed).setup();
        Activity shown = coupon.get();
        // The 25-character name is cut to its first 19 characters, "Free Hot Dog at the", plus
        // "..."; the 19-character name in the HTML test is shown whole.
        assertEquals("Free Hot Dog at the...", text(shown.getWindow().getDecorView(), R.id.toolbar_coupon_title));
        // A PDF coupon is not loaded directly: its file URL is percent-encoded and passed as the
        // url parameter of an embedding viewer address.
        assertEquals("https://docs.google.com/gview?embedded=true&url=http%3A%2F%2F127.0.0.1%3A8089%2Ffiles%2Ffree-hot-dog.pdf",
                shadowOf((WebView) shown.findViewById(R.id.activity_redeemed_reward_pdf)).getLastLoadedUrl());
    }

    @Test
    public void refusedOrFailedRedemptionShowsSnackbar() throws Exception {
        RecyclerView list = openStore();
        row(list, 3).performClick(); // "Season Opener Ticket Upgrade" is inactive: the API answers 409
        Host.assertSnackbar(store.get(), "Sorry! Season Opener Ticket Upgrade could not be redeemed.");
        assertNull(shadowOf(store.get()).getNextStartedActivity());

        // With the server stopped, the next redemption fails on the network instead of getting an
        // answer.
        CouponsServer.stop();
        row(list, 0).performClick();
        // The failure arrives asynchronously, so this polls for the snackbar text.
        Host.await(() -> "Network Connectivity Error".equals(Host.snackbarText(store.get())));
        assertNull(shadowOf(store.get()).getNextStartedActivity());
    }

    @Test
    public void htmlCouponLoadsDirectlyKeepsShortTitleAndReturnsToStore() {
        String url = "http://127.0.0.1:8089/files/team-store-discount.html";
        // Opens the coupon screen straight from an intent carrying CouponPdf and CouponName,
        // without going through the store.
        coupon = Robolectric.buildActivity(RedeemedRewardActivity.class, new Intent()
                .putExtra("CouponPdf", url).putExtra("CouponName", "Nineteen chars here")).setup();
        Activity activity = coupon.get();
        assertEquals("Nineteen chars here", text(activity.getWindow().getDecorView(), R.id.toolbar_coupon_title));
        WebView web = activity.findViewById(R.id.activity_redeemed_reward_pdf);
        // An HTML coupon is loaded at its own URL, unlike the PDF case above.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        Host.idle(100);
        assertTrue("progress shown while loading", ProgressWheelDialog.getInstance().isAdded());
        // The shadowed WebView never finishes a load itself, so onPageFinished is called by hand
        // to close the progress dialog.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        Host.idle(100);
        assertFalse("progress closed when the page finished", ProgressWheelDialog.getInstance().isAdded());

        activity.findViewById(R.id.toolbar_coupon_button).performClick();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), back.getComponent().getClassName());
        // The return intent to the store must have the CLEAR_TOP bit set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
