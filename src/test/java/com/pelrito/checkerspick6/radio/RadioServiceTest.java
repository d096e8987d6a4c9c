/*
 * Tests RadioService, which plays the stream named by the database's radio node and reports
 * progress through "STATUS" broadcasts. setUp grants READ_PHONE_STATE and serves a generated WAV
 * and a text body from a loopback HttpServer on a free port; it also takes the service from
 * Host.start(). radioNode() points radio/streamUrl at one of those paths. Tests send commands by
 * calling onStartCommand directly, with an action built from ACTION and a rising startId. They
 * then read the status broadcasts, the foreground notification and the service's private player
 * field. tearDown calls onTaskRemoved and stops the server.
 */
package com.pelrito.checkerspick6.radio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.firebase.database.FirebaseDatabase;
import com.pelrito.checkerspick6.Host;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.launcher.LandingActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RadioServiceTest {
    /**
     * Action prefix; the suffixes PLAY_PAUSE and CANCEL are appended to it.
     */
    private static final String ACTION = "com.pelrito.winterhawkspick6.radio.INTENT_";
    private HttpServer server;
    private Application app;
    private RadioService radio;
    /**
     * Incremented before each command, so every onStartCommand call carries a new start id.
     */
    private int startId;

    /**
     * A 300 s 440 Hz sine, 8 kHz mono 16-bit PCM WAV, made as the build recipe's ExoPlayerTest makes it.
     * Robolectric's audio output plays what is buffered at once; this stream is longer than the
     * player buffers, so the call test's pause never falls on the stream's end.
     */
    private static byte[] wav() {
        // 300 s at 8000 samples/s gives 2,400,000 samples, or 4,800,000 data bytes at 2 bytes
        // each, plus a 44-byte header.
        int rate = 8000, samples = rate * 300;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size field is the file length minus 8: 36 header bytes plus the data bytes.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        // fmt chunk: size 16, format 1 (PCM), 1 channel, sample rate 8000, byte rate 16000, block
        // align 2, 16 bits per sample.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        // Sample i is sin(2π·440·i/8000)·8000, an amplitude well inside the 16-bit range.
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        return b.array();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Port 0 lets the system pick a free port; radioNode reads the port back from the server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String path : new String[] {"/radio.wav", "/broken.wav"}) {
            // The broken path sends text with the same audio/wav content type, so playback fails
            // on the content itself.
            byte[] body = path.equals("/radio.wav") ? wav() : "this is not audio, only text".getBytes();
            server.createContext(path, ex -> {
                ex.getResponseHeaders().add("Content-Type", "audio/wav");
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(body);
                }
            });
        }
        server.start();
        radio = Host.start();
        // Clears broadcasts sent during startup, so statuses() holds only what this test caused.
        shadowOf(app).clearBroadcastIntents();
    }

    @After
    public void tearDown() {
        radio.onTaskRemoved(new Intent()); // releases whatever player the test left
        server.stop(0);
    }

    private void radioNode(boolean active, String path) {
        FirebaseDatabase.getInstance().getReference("radio").setValue(
                Map.of("active", active, "streamUrl", "http://127.0.0.1:" + server.getAddress().getPort() + path));
    }

    private void send(String action) {
        radio.onStartCommand(new Intent(app, RadioService.class).setAction(ACTION + action), 0, ++startId);
    }

    private List<String> statuses() {
        // Keeps the order of broadcasts with action "STATUS" and takes each one's STATUS extra.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "STATUS".equals(i.getAction()))
                .map(i -> i.getStringExtra("STATUS")).collect(Collectors.toList());
    }

    private String last() {
        return statuses().get(statuses().size() - 1);
    }

    private void awaitStatus(String status, int count) throws InterruptedException {
        // Waits for at least count matches, then requires exactly count; the message lists all
        // statuses if a duplicate appears.
        Host.await(() -> statuses().stream().filter(status::equals).count() >= count);
        assertEquals(statuses().toString(), count, statuses().stream().filter(status::equals).count());
    }

    private Notification notification() {
        // The foreground notification is looked up by id 5000, the same number used as the close
        // action's request code.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5000);
    }

    /** A device ignores cancel() for a foreground service's notification: the service must leave the foreground. */
    private boolean notificationRemoved() {
        // Needs all three at once: no posted notification, foreground stopped, and the
        // notification marked for removal.
        return notification() == null && shadowOf(radio).isForegroundStopped() && shadowOf(radio).getNotificationShouldRemoved();
    }

    private ExoPlayer player() {
        // Read by reflection from the service; a null result means the player was released.
        return ReflectionHelpers.getField(radio, "player");
    }

    @Test
    public void landingRadioButtonPlaysTheStreamAndStopsIt() throws Exception {
        FirebaseDatabase.getInstance().getReference("homeButtonsBuilt/radio").setValue(Map.of("buttonType", "isRadio",
                "image", "android.resource://com.pelrito.checkerspick6/drawable/menu"));
        radioNode(true, "/radio.wav");
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
        Host.idle(300);
        LinearLayout first = landing.get().findViewById(R.id.first_dynamic_image_container);
        // Drains services already started by the landing screen, so the next one comes from the
        // click.
        while (shadowOf(app).getNextStartedService() != null) { } // the landing screen's bind intent

        first.getChildAt(0).performClick();
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "PLAY_PAUSE", play.getAction());
        // The click's intent is passed to the service by hand, since the started service is only
        // recorded.
        radio.onStartCommand(play, 0, ++startId);
        awaitStatus("RADIO_STATUS_LIVE", 1);
        assertTrue(radio.isPlaying());
        assertNotNull("foreground notification", notification());
        // FLAG_NO_CREATE returns null unless a matching pending intent exists, so a non-null
        // result shows the notification registered a CANCEL action with request code 5000.
        PendingIntent close = PendingIntent.getService(app, 5000, new Intent(app, RadioService.class)
                .setAction(ACTION + "CANCEL"), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertNotNull("close action", close);

        first.getChildAt(0).performClick();
        Intent cancel = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "CANCEL", cancel.getAction());
        radio.onStartCommand(cancel, 0, ++startId);
        Host.idle(100);
        assertEquals("RADIO_STATUS_STOPPED", last());
        assertFalse(radio.isPlaying());
        // CANCEL stops the service itself, whereas PLAY_PAUSE while playing, below, leaves it
        // running.
        assertTrue("cancel stops the service", shadowOf(radio).isStoppedBySelf());
        assertTrue("notification removed while the landing screen is open", notificationRemoved());
        landing.pause().stop().destroy();
    }

    @Test
    public void playPauseWhilePlayingStopsReleasesAndRemovesNotification() throws Exception {
        radioNode(true, "/radio.wav");
        send("PLAY_PAUSE");
        awaitStatus("RADIO_STATUS_LIVE", 1);
        send("PLAY_PAUSE");
        Host.idle(100);
        assertEquals("RADIO_STATUS_STOPPED", last());
        assertFalse(radio.isPlaying());
        assertNull("player released", player());
        assertTrue("notification removed", notificationRemoved());
        assertFalse(shadowOf(radio).isStoppedBySelf());
    }

    @Test
    public void inactiveRadioPlaysNothingAndCancelOrDestroyLeaveNothingBehind() throws Exception {
        radioNode(false, "/radio.wav");
        send("PLAY_PAUSE");
        // Real time passes first so any background work can finish, then the looper is idled.
        Thread.sleep(200);
        Host.idle(300);
        assertFalse(radio.isAvailable());
        assertFalse(radio.isPlaying());
        assertFalse(statuses().contains("RADIO_STATUS_LIVE"));

        // A radio node without its active flag counts as inactive.
        FirebaseDatabase.getInstance().getReference("radio/active").removeValue();
        send("PLAY_PAUSE");
        Host.idle(300);
        assertFalse(radio.isAvailable());
        send("CANCEL");
        // CANCEL still removes the notification and stops the service when nothing ever played.
        assertTrue("notification removed", notificationRemoved());
        assertTrue(shadowOf(radio).isStoppedBySelf());

        TelephonyManager phone = (TelephonyManager) radio.getSystemService(Context.TELEPHONY_SERVICE);
        radio.onDestroy();
        // Reaches the shadow's listener lookup by reflection; an empty result after onDestroy
        // means no call-state listener is left.
        Iterable<?> callListeners = ReflectionHelpers.callInstanceMethod(shadowOf(phone), "getListenersForFlags",
                ReflectionHelpers.ClassParameter.from(int.class, PhoneStateListener.LISTEN_CALL_STATE));
        assertFalse("call listener unregistered", callListeners.iterator().hasNext());
    }

    @Test
    public void failingStreamBroadcastsError() throws Exception {
        radioNode(true, "/broken.wav");
        send("PLAY_PAUSE");
        awaitStatus("RADIO_STATUS_ERROR", 1);
        // A failing stream reports an error and never reports live.
        assertFalse(statuses().contains("RADIO_STATUS_LIVE"));
    }

    @Test
    public void callPausesTheStreamAndIdleResumesItAtItsPosition() throws Exception {
        radioNode(true, "/radio.wav");
        send("PLAY_PAUSE");
        // Robolectric's audio output plays a stream out at once, so the main looper runs a
        // millisecond at a time and the call comes while the player reports that it plays.
        for (long until = System.currentTimeMillis() + 10_000; player() == null || !player().isPlaying(); ) {
            // Ten-second limit on waiting for the player to report that it plays.
            assertTrue("timed out waiting for playback", System.currentTimeMillis() < until);
            Host.idle(1);
            Thread.sleep(1);
        }
        // The position at the moment the call arrives; resuming must return to it.
        long playedTo = player().getCurrentPosition();
        TelephonyManager phone = (TelephonyManager) radio.getSystemService(Context.TELEPHONY_SERVICE);

        // Ringing pauses the player: play-when-ready goes false and the status becomes stopped.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        Host.idle(100);
        assertEquals("RADIO_STATUS_STOPPED", last());
        assertFalse("paused during the call", player().getPlayWhenReady());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Asserted without idling, so the live status and play state are set during the call-state
        // callback itself.
        assertEquals("RADIO_STATUS_LIVE", last());
        assertTrue(radio.isPlaying() && player().getPlayWhenReady());
        assertEquals("resumed where the call paused it", playedTo, player().getCurrentPosition());
    }
}
