/*
 * Robolectric tests for the landing screen's banner flipper and for the two web screens. Banners
 * are seeded under teamPopulatedImage, and the fragment is found by its tag "banner_images" so
 * that its flipper field can be read directly. touch builds taps and swipes from x positions,
 * openLink builds the intent BannerLinkActivity reads, and loadedUrl polls the WebView shadow
 * until a URL has been loaded. A local HttpServer answers link requests so that redirect handling
 * can be checked without the network.
 */
package com.pelrito.checkerspick6.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.pelrito.checkerspick6.Host;
import com.pelrito.checkerspick6.R;
import com.sun.net.httpserver.HttpServer;

import app.base.ProgressWheelDialog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The banners (inside the landing screen) and the web screens: BannerLinkActivity, WebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class BannerImagesFragmentTest {
    private static final String IMAGE = "android.resource://com.pelrito.checkerspick6/drawable/logo";

    @Before
    public void setUp() {
        Host.start();
    }

    /**
     * Delivers the first x as ACTION_DOWN, the last as ACTION_UP and any in between as
     * ACTION_MOVE, 50 ms apart at y 100; two equal xs give a tap and 600,350,100 gives a 500 px
     * drag to the left. With a single x only a DOWN is sent, because the first test wins.
     */
    private static void touch(View view, float... xs) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares the same down time, so the view sees them as one gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50L * i, action, xs[i], 100, 0));
        }
    }

    private static String loadedUrl(BannerLinkActivity activity) throws InterruptedException {
        WebView webView = activity.findViewById(R.id.activity_banner_link_webView);
        // The URL can be loaded only after a redirect lookup finishes, so a single check right
        // after setup could still see null.
        Host.await(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static BannerLinkActivity openLink(String header, String link) {
        BannerImage banner = new BannerImage();
        banner.setHeader(header);
        banner.setLink(link);
        Bundle bundle = new Bundle();
        bundle.putParcelable("Banner", Parcels.wrap(banner));
        // BannerLinkActivity reads a Bundle under "Bundle" that holds the Parceler-wrapped banner
        // under "Banner"; the intent from a banner tap carries the same shape.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerLinkActivity.class).putExtra("Bundle", bundle);
        return Robolectric.buildActivity(BannerLinkActivity.class, intent).setup().get();
    }

    @Test
    public void bannersInOrderFlipOnTimerAndSwipeAndATapOpensTheLink() throws Exception {
        // The maps are unordered, so only the order field decides that "b" (order 1) is shown
        // before "a" (order 2).
        FirebaseDatabase.getInstance().getReference("teamPopulatedImage").setValue(Map.of(
                "a", Map.of("order", 2, "header", "Guide", "link", "https://club.example/guide", "image", IMAGE),
                "b", Map.of("order", 1, "header", "Game Night", "link", "https://club.example/game", "image", IMAGE)));
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        Host.idle(100);
        ViewFlipper flipper = ((BannerImagesFragment) landing.getSupportFragmentManager()
                .findFragmentByTag("banner_images")).flipper;
        assertEquals(2, flipper.getChildCount());
        assertEquals("Game Night", ((BannerImage) flipper.getChildAt(0).getTag()).getHeader());
        assertEquals("Guide", ((BannerImage) flipper.getChildAt(1).getTag()).getHeader());
        assertEquals(0, flipper.getDisplayedChild());

        // A leftward swipe moves to the next banner and a rightward one moves back, as the asserts
        // after each touch show.
        touch(flipper.getCurrentView(), 600, 350, 100);
        assertEquals(1, flipper.getDisplayedChild());
        touch(flipper.getCurrentView(), 100, 350, 600);
        assertEquals(0, flipper.getDisplayedChild());
        // No touch comes after the swipes, so reaching child 1 here shows the flipper advancing on
        // its own timer.
        Host.await(() -> flipper.getDisplayedChild() == 1);

        List<FirebaseAnalytics.LoggedEvent> events = FirebaseAnalytics.getInstance(landing).getLoggedEvents();
        // The recorded list is cleared so that index 0 is the event from the tap below.
        events.clear();
        // The tap lands on child 1, the "Guide" banner, so its link is the one logged and opened.
        touch(flipper.getCurrentView(), 300, 300);
        assertEquals("slider_image_clicked", events.get(0).name);
        assertEquals("https://club.example/guide", events.get(0).params.getString("slider_link"));
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(BannerLinkActivity.class.getName(), next.getComponent().getClassName());

        // The intent the landing screen started is reused as it is, so the title and URL checked
        // come from the extras it put there.
        BannerLinkActivity link = Robolectric.buildActivity(BannerLinkActivity.class, next).setup().get();
        assertEquals("Guide", ((TextView) link.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("https://club.example/guide", loadedUrl(link));
    }

    @Test
    public void shortLinksFollowTheirRedirectAndPdfsOpenInTheViewer() throws Exception {
        // A link ending in .pdf is not loaded directly but wrapped in the document viewer URL
        // asserted here.
        assertEquals("http://docs.google.com/gview?embedded=true&url=https://club.example/rules.pdf",
                loadedUrl(openLink("Rules", "https://club.example/rules.pdf")));

        // Port 0 lets the system pick a free port, read back when the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bit.ly/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/x")) {
                exchange.getResponseHeaders().set("Location", "https://club.example/tonight");
            }
            // Paths ending in /x get 301 with a Location header and all others get 200; -1 sends
            // no body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("/x") ? 301 : 200, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/bit.ly/";
            // After a 301 the Location target is loaded and not the link itself.
            assertEquals("https://club.example/tonight", loadedUrl(openLink("Tonight", base + "x")));
            // No redirect, or no URL at all: the link loads as it is.
            assertEquals(base + "y", loadedUrl(openLink("Here", base + "y")));
            assertEquals("bit.ly/2xYz", loadedUrl(openLink("Bad", "bit.ly/2xYz")));
        } finally {
            // Stopped in finally so a failed assert still frees the port.
            server.stop(0);
        }
    }

    @Test
    public void webViewLoadsTheUrlUnderItsTitleAndKeepsLinksInside() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("Url", "https://club.example/page").putExtra("Title", "Club Page");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        Host.idle(100);
        WebView webView = activity.findViewById(R.id.activity_web_view_webView);
        assertEquals("Club Page", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("https://club.example/page", shadowOf(webView).getLastLoadedUrl());
        // The progress dialog is showing while the page loads and goes away in onPageFinished.
        assertTrue(ProgressWheelDialog.getInstance().isAdded());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, "https://club.example/page");
        Host.idle(100);
        assertFalse(ProgressWheelDialog.getInstance().isAdded());

        // true means the WebView keeps the navigation: the new URL loads in the same view and no
        // other activity starts.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://club.example/next"));
        assertEquals("https://club.example/next", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Location goes to the opened page's origin only.
        List<Boolean> granted = new ArrayList<>();
        for (String origin : new String[] {"https://club.example/", "https://ads.example/"}) {
            // Each prompt's callback records only the allow flag, so the list holds one answer per
            // origin in loop order.
            shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> granted.add(allow));
        }
        assertEquals(List.of(true, false), granted);
    }

    @Test
    public void pausedLandingStopsFollowingTheBanners() {
        FirebaseDatabase.getInstance().getReference("teamPopulatedImage/a").setValue(Map.of("order", 1, "image", IMAGE));
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
        ViewFlipper flipper = ((BannerImagesFragment) landing.get().getSupportFragmentManager()
                .findFragmentByTag("banner_images")).flipper;
        // Idle before the pause so that the first banner is already shown.
        Host.idle(100);
        landing.pause();
        FirebaseDatabase.getInstance().getReference("teamPopulatedImage/b").setValue(Map.of("order", 2, "image", IMAGE));
        Host.idle(100);
        // A banner added while paused is not added to the flipper; after resume it is, so the
        // listener is dropped and set again with the lifecycle.
        assertEquals(1, flipper.getChildCount());
        landing.resume();
        Host.idle(100);
        assertEquals(2, flipper.getChildCount());
    }
}
