/*
 * Plays a live radio stream in a foreground service and reports each change of playback state to
 * the rest of the app by broadcast. A PLAY_PAUSE intent either stops the stream or reads the radio
 * node once from Firebase; when that node is active, the service builds or reuses one ExoPlayer,
 * prepares the stream URL and starts playing once the player is ready. A phone-state listener
 * pauses the stream for calls and resumes it afterwards, keyed on the shared pausedByCall flag.
 * The state field changes only through broadcastStatus and the two direct assignments in
 * onStartCommand, so isPlaying reflects the last reported status rather than the player itself.
 */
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

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import timber.log.Timber;

public class RadioService extends android.app.Service {

    /**
     * Reported status of the service; IDLE only holds from onCreate until the first broadcast or
     * intent moves it, since nothing sets it back.
     */
    public enum PlaybackState {
        IDLE,
        PLAYING,
        STOPPED;
    }

    /**
     * Null until startStream first builds it, and again after stopAndRelease; the call-state and
     * stream methods check for null before using it.
     */
    private ExoPlayer player;

    private NotificationManager notificationManager;

    /**
     * Set only from the Firebase radio node in fetchStreamUrl when that node is marked active; it
     * stays null until then.
     */
    private String streamUrl;

    private PlaybackState state;

    /**
     * Mirrors the last active flag that was read; it is left unchanged when the radio node does
     * not exist or the read is cancelled.
     */
    private boolean available = false;

    /**
     * True only between a call pausing a playing stream and that call ending, so an idle call
     * state never starts a stream the user had stopped.
     */
    private boolean pausedByCall = false;

    /**
     * Position in milliseconds, taken after a call pause and sought back to in resumeStream.
     */
    private int resumePosition;

    /** Registered in onCreate, unregistered in onDestroy. */
    private PhoneStateListener phoneListener;

    /**
     * Lets a client bound in the same process call the service directly through getService.
     */
    public class LocalBinder extends Binder {

        public RadioService getService() {
            Timber.d("getService");
            return RadioService.this;
        }

    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        Timber.d("onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts as IDLE so that isPlaying is false before any stream is fetched.
        state = PlaybackState.IDLE;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        registerCallListener();
        Timber.d("onCreate : notification manager set");
    }

    /**
     * Both known actions are matched by string equality; any other non-null action, or a null
     * intent, leaves the service as it is.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals("com.pelrito.winterhawkspick6.radio.INTENT_CANCEL")) {
                // Cancel acts in every state (playing, loading, paused by a call, after an error
                // or with the radio inactive): the notification goes and the service stops.
                Timber.d("onStartCommand : %s", "com.pelrito.winterhawkspick6.radio.INTENT_CANCEL");
                this.state = PlaybackState.STOPPED;
                stopAndRelease();
                if (notificationManager != null) {
                    stopForeground(Service.STOP_FOREGROUND_REMOVE);
                    stopService();
                }
            } else if (action.equals("com.pelrito.winterhawkspick6.radio.INTENT_PLAY_PAUSE")) {
                // toggles: stops a playing stream, otherwise fetches the stream and goes foreground
                if (isPlaying()) {
                    this.state = PlaybackState.STOPPED;
                    stopAndRelease();
                    // Removes the notification posted under id 5000 by showForegroundNotification
                    // (a foreground service's notification goes with stopForeground, not cancel);
                    // the service itself keeps running.
                    if (notificationManager != null) stopForeground(Service.STOP_FOREGROUND_REMOVE);
                } else {
                    // The notification is posted straight away, before the Firebase read returns,
                    // so it appears even when the radio proves inactive and nothing plays.
                    fetchStreamUrl();
                    showForegroundNotification();
                }
            }
        }
        // Not sticky: if the system kills the service, it is not recreated with a null intent.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Runs when the app's task is swiped away: stopSelf is requested, then the player is
        // released and a STOPPED status goes out.
        this.stopService();
        stopAndRelease();
        Timber.d("onTaskRemoved");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Timber.d("onUnbind");
        return super.onUnbind(intent);
    }

    // pauses playback during a call and resumes it once the call is over
    private void registerCallListener() {
        final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Ringing and an active call both pause; only a stream that is actually playing is
                // marked as paused by the call.
                switch (state) {
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (player != null && player.isPlaying()) {
                            pauseStream();
                            pausedByCall = true;
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (player != null && pausedByCall) {
                            pausedByCall = false;
                            resumeStream();
                        }
                        break;
                }
            }
        };

        // From Android 12, the listener is registered only when READ_PHONE_STATE is granted;
        // without that permission, calls do not pause the stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } else {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * True only after playStream or resumeStream reported PLAYING; a call pause or any stop
     * reports STOPPED, so this turns false even while the player still exists.
     */
    public boolean isPlaying() {
        return PlaybackState.PLAYING == this.state;
    }

    public boolean isAvailable() {
        return this.available;
    }

    /**
     * Builds the player on first use, then on every call loads the current stream URL and prepares
     * it; playback itself starts from the READY callback below.
     */
    private void startStream() {
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build();

            // Passing true lets ExoPlayer request and handle audio focus for media playback
            // itself.
            player.setAudioAttributes(audioAttributes, true);

            // Listen for playback state, once per player
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    // Starts playback automatically once the stream is buffered and ready;
                    // playStream then reports LIVE.
                    if (playbackState == Player.STATE_READY && !player.isPlaying()) {
                        playStream();
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    Timber.e("ExoPlayer Error: %s", error.getMessage());
                    // An error is reported as STOPPED with an error status, but the player is
                    // neither stopped nor released here.
                    broadcastStatus(PlaybackState.STOPPED, "RADIO_STATUS_ERROR");
                }
            });
        }

        MediaItem mediaItem = MediaItem.fromUri(getStreamUrl());
        player.setMediaItem(mediaItem);
        player.prepare();
    }

    private void pauseStream() {
        if (player != null && player.isPlaying()) {
            broadcastStatus(PlaybackState.STOPPED, "RADIO_STATUS_STOPPED");
            player.pause();
            // Read after pause so the stored position is where playback actually halted.
            resumePosition = (int) player.getCurrentPosition();
        }
    }

    private void playStream() {
        if (player != null && !player.isPlaying()) {
            // The status goes out before play is called, so receivers see LIVE as soon as playback
            // is requested.
            broadcastStatus(PlaybackState.PLAYING, "RADIO_STATUS_LIVE");
            player.play();
        }
    }

    private void resumeStream() {
        if (player != null) {
            broadcastStatus(PlaybackState.PLAYING, "RADIO_STATUS_LIVE");
            // Seeks back to the position saved in pauseStream before playing again.
            player.seekTo(resumePosition);
            player.play();
        }
    }

    /**
     * After this, the next play has to go through fetchStreamUrl and startStream, which build a
     * fresh player.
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

        // Creating a channel whose id already exists does not add a second channel, so repeated
        // calls reuse the same one.
        NotificationChannel notificationChannel = new NotificationChannel("com.pelrito.winterhawkspick6", this.getPackageName(), NotificationManager.IMPORTANCE_NONE);
        notificationManager.createNotificationChannel(notificationChannel);
        RemoteViews mRemoteViewsMinimal = new RemoteViews(this.getPackageName(), R.layout.status_bar_minimal);
        // Request code 5000 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls, and
        // Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE; tapping the close view
        // sends CANCEL back to onStartCommand.
        final PendingIntent closeRadio = PendingIntent.getService(this, 5000, cancelIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViewsMinimal.setOnClickPendingIntent(R.id.status_bar_minimal_close, closeRadio);
        Notification statusBarNotification = new Notification.Builder(this, "com.pelrito.winterhawkspick6")
                .setSmallIcon(R.drawable.logo)
                .setContent(mRemoteViewsMinimal)
                .build();
        // The ongoing and no-clear flags keep the user from swiping the notification away while
        // the service runs.
        statusBarNotification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE;
        // Id 5000 is the notification that PLAY_PAUSE and CANCEL in onStartCommand remove again.
        startForeground(5000, statusBarNotification);
    }

    public void fetchStreamUrl() {
        // Reads the radio node once; the callback runs later on the main thread, so startStream
        // happens after this method has returned.
        Pick6App.getInstance().getDatabase().child("radio").addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // A missing or null active value counts as false; for example, an absent child
                    // gives getValue null, and Boolean.TRUE.equals(null) is false.
                    boolean active = Boolean.TRUE.equals(snapshot.child("active").getValue(Boolean.class));
                    available = active;
                    if (active) {
                        streamUrl = snapshot.child("streamUrl").getValue(String.class);
                        startStream();
                        Log.d("getRadioURL", getStreamUrl());
                        Timber.d("getRadioURL : %s", getStreamUrl());
                        return;
                    }
                    Log.d("getRadioURL", "unavailable");
                    Timber.d("getRadioURL : unavailable");
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read only logs; available and streamUrl keep their previous values.
                Timber.w("getRadioURL : %s", error.getMessage());
            }
        });
    }

    public void stopService() {
        stopSelf();
    }

    /**
     * Apart from onStartCommand, this is the only place that changes state; the implicit STATUS
     * broadcast carries RADIO_STATUS_LIVE, RADIO_STATUS_STOPPED or RADIO_STATUS_ERROR in its
     * STATUS extra.
     */
    public void broadcastStatus(PlaybackState state, String status) {
        Timber.d("sendBroadcastEventStatus State : %s; Status : %s", state, status);
        this.state = state;
        Intent intent = new Intent("STATUS");
        intent.putExtra("STATUS", status);
        sendBroadcast(intent);
    }

    public String getStreamUrl() {
        return this.streamUrl;
    }
}
