package com.pelrito.checkerspick6.radio;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.google.firebase.database.DataSnapshot;
import com.pelrito.checkerspick6.Pick6App;
import com.pelrito.checkerspick6.R;

import cc.a_2;

import l3.b3_2;
import l3.f3_2;
import l3.s_2;
import l3.t1_2;

import o7.b_2;
import o7.j_2;

/**
 * Radio playback service, used both bound through LocalBinder and started by intent actions. The
 * state field drives isPlaying and is set on every transition by broadcastStatus.
 */
public class RadioService extends android.app.Service {

    public enum PlaybackState {
        IDLE,
        PLAYING,
        STOPPED;
    }

    private s_2 player;

    private NotificationManager notificationManager;

    private String streamUrl;

    private PlaybackState state;

    private boolean available = false;

    /**
     * Set only when a call interrupts playback, so the call listener resumes only a stream it
     * paused itself.
     */
    private boolean pausedByCall = false;

    /**
     * Player position captured at a call pause, truncated to int, and sought back to on resume.
     */
    private int resumePosition;

    public class LocalBinder extends Binder {

        public RadioService getService() {
            a_2.g("getService");
            return RadioService.this;
        }

    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        a_2.g("onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        state = PlaybackState.IDLE;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        registerCallListener();
        a_2.g("onCreate : notification manager set");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored. START_NOT_STICKY means the system does not recreate the
        // service with a null intent after killing it.
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals("com.pelrito.winterhawkspick6.radio.INTENT_CANCEL")) {
                // Cancel acts only while playing; otherwise the intent is ignored and the service
                // keeps running.
                if (isPlaying()) {
                    a_2.g("onStartCommand : %s", "com.pelrito.winterhawkspick6.radio.INTENT_CANCEL");
                    // State is set here as well because stopAndRelease does nothing when no player
                    // exists.
                    this.state = PlaybackState.STOPPED;
                    stopAndRelease();
                    if (notificationManager != null) {
                        stopService();
                    }
                }
            } else if (action.equals("com.pelrito.winterhawkspick6.radio.INTENT_PLAY_PAUSE")) {
                // toggles: stops a playing stream, otherwise fetches the stream and goes foreground
                if (isPlaying()) {
                    this.state = PlaybackState.STOPPED;
                    stopAndRelease();
                    // Removes the notification posted under id 5000 by showForegroundNotification;
                    // the service itself keeps running.
                    if (notificationManager != null) notificationManager.cancel(5000);
                } else {
                    // The fetch is asynchronous, so the notification appears at once while
                    // playback starts only after the database answers with active true.
                    fetchStreamUrl();
                    showForegroundNotification();
                }
            }
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Swiping the app away stops the service and releases the player.
        this.stopService();
        stopAndRelease();
        a_2.g("onTaskRemoved");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        a_2.g("onUnbind");
        return super.onUnbind(intent);
    }

    // pauses playback during a call and resumes it once the call is over
    private void registerCallListener() {
        final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        final PhoneStateListener phoneListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING:
                        // Ringing and off-hook both pause. The flag is set only if a stream was
                        // actually paused here.
                        if (player != null && player.x()) {
                            pauseStream();
                            pausedByCall = true;
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        // Resumes only if this listener paused the stream and the player has not
                        // been released since.
                        if (player != null && pausedByCall) {
                            pausedByCall = false;
                            resumeStream();
                        }
                        break;
                }
            }
        };

        // From Android 12 call-state listening needs READ_PHONE_STATE. Without it no listener is
        // registered, and calls do not pause playback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } else {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public boolean isPlaying() {
        return PlaybackState.PLAYING == this.state;
    }

    public boolean isAvailable() {
        return this.available;
    }

    /**
     * The player is built once and reused until stopAndRelease nulls it. Each call loads the
     * current streamUrl as the media item.
     */
    private void startStream() {
        if (player == null) {
            player = new s_2.b_2(this).e();

            n3.e_2 audioAttributes = new n3.e_2.e_3()
                    .f(1)
                    .c(2)
                    .a();

            player.b(audioAttributes, true);
        }

        t1_2 mediaItem = t1_2.d(getStreamUrl());
        player.o(mediaItem);
        player.a();

        // Listen for playback state
        player.h(new f3_2.d_2() {
            @Override
            public void N(int playbackState) {
                if (playbackState == 3 && !player.x()) {
                    playStream();
                }
            }

            @Override
            public void i0(b3_2 error) {
                a_2.e("ExoPlayer Error: %s", error.getMessage());
                // On error only STOPPED is broadcast. The player is kept and reused by the next
                // startStream.
                broadcastStatus(PlaybackState.STOPPED, "RADIO_STATUS_ERROR");
            }
        });
    }

    private void pauseStream() {
        if (player != null && player.x()) {
            // State becomes STOPPED while paused, so isPlaying is false. A play/pause intent in
            // that window fetches and starts anew instead of resuming.
            broadcastStatus(PlaybackState.STOPPED, "RADIO_STATUS_STOPPED");
            player.d();
            // The cast to int truncates the position.
            resumePosition = (int) player.F();
        }
    }

    private void playStream() {
        if (player != null && !player.x()) {
            broadcastStatus(PlaybackState.PLAYING, "RADIO_STATUS_LIVE");
            player.f();
        }
    }

    private void resumeStream() {
        if (player != null) {
            broadcastStatus(PlaybackState.PLAYING, "RADIO_STATUS_LIVE");
            player.p(resumePosition);
            player.f();
        }
    }

    /**
     * Does nothing without a player, so repeated calls are harmless. Nulling the field makes
     * startStream build a fresh player.
     */
    private void stopAndRelease() {
        if (player != null) {
            broadcastStatus(PlaybackState.STOPPED, "RADIO_STATUS_STOPPED");
            player.stop();
            player.release();
            player = null;
        }
    }

    public void showForegroundNotification() {
        Intent cancelIntent = new Intent(this, RadioService.class);
        cancelIntent.setAction("com.pelrito.winterhawkspick6.radio.INTENT_CANCEL");

        NotificationChannel notificationChannel = new NotificationChannel("com.pelrito.winterhawkspick6", this.getPackageName(), NotificationManager.IMPORTANCE_NONE);
        notificationManager.createNotificationChannel(notificationChannel);
        RemoteViews mRemoteViewsMinimal = new RemoteViews(this.getPackageName(), R.layout.status_bar_minimal);
        // Request code 5000 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every call.
        // FLAG_IMMUTABLE is required from Android 12.
        final PendingIntent closeRadio = PendingIntent.getService(this, 5000, cancelIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViewsMinimal.setOnClickPendingIntent(R.id.status_bar_minimal_close, closeRadio);
        Notification statusBarNotification = new Notification.Builder(this, "com.pelrito.winterhawkspick6")
                .setSmallIcon(R.drawable.logo)
                .setContent(mRemoteViewsMinimal)
                .build();
        statusBarNotification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE;
        // Id 5000 is shared with the cancel in onStartCommand.
        startForeground(5000, statusBarNotification);
    }

    public void fetchStreamUrl() {
        Pick6App.getInstance().getDatabase().v("radio").c(new j_2() {
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.c()) {
                    boolean active = ((Boolean) snapshot.child("active").getValue(Boolean.TYPE)).booleanValue();
                    // available follows the database flag on each callback; streamUrl is read and
                    // playback started only when it is true.
                    available = active;
                    if (active) {
                        streamUrl = (String) snapshot.child("streamUrl").getValue(String.class);
                        startStream();
                        Log.d("getRadioURL", getStreamUrl());
                        a_2.g("getRadioURL : %s", getStreamUrl());
                        return;
                    }
                    Log.d("getRadioURL", "unavailable");
                    a_2.g("getRadioURL : unavailable");
                }
            }

            @Override
            public void onCancelled(b_2 error) {
                a_2.d("getRadioURL : %s", error.g());
            }
        });
    }

    public void stopService() {
        stopSelf();
    }

    /**
     * Every playback transition passes through here, so listeners of the "STATUS" broadcast and
     * isPlaying stay in step.
     */
    public void broadcastStatus(PlaybackState state, String status) {
        a_2.g("sendBroadcastEventStatus State : %s; Status : %s", state, status);
        this.state = state;
        Intent intent = new Intent("STATUS");
        intent.putExtra("STATUS", status);
        sendBroadcast(intent);
    }

    public String getStreamUrl() {
        return this.streamUrl;
    }
}
