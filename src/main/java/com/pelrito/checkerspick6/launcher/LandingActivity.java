/*
 * Runs the home screen. Each onResume attaches Realtime Database listeners to the radio, settings
 * and homeButtonsBuilt nodes, binds RadioService while no instance is held, and registers the
 * status receiver; onPause removes all of these again. The home buttons listener rebuilds the
 * button column from the ordered children, and each button either toggles the radio, opens its
 * stored link in a Custom Tab, or opens the slider link kept up to date by monitorSliderLink.
 * Radio taps go through playOrStopRadio, which reads the bound service's state and sends it a
 * play/pause or cancel intent, and STATUS broadcasts later dismiss the loading dialog. onCreate
 * also starts a thread that writes this device's push token record.
 */
package com.pelrito.checkerspick6.launcher;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.activeandroid.Cache;
import com.batch.android.Batch;
import com.google.android.gms.iid.InstanceID;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.pelrito.checkerspick6.Pick6App;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.radio.RadioService;
import com.pelrito.checkerspick6.util.models.DynamicImage;
import com.squareup.picasso.Picasso;

import app.base.ProgressWheelDialog;
import app.base.UiUtils;
import app.navdrawer.NavDrawerActivity;
import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LandingActivity extends NavDrawerActivity implements View.OnClickListener {
    private final String logTag = this.getClass().getSimpleName();

    private FirebaseAnalytics mFirebaseAnalytics;

    private Context activityContext;
    private View contentView;
    private ProgressWheelDialog loadingDialog;

    /**
     * Set only by onServiceConnected. onResume binds only while this is null, and playOrStopRadio
     * does nothing until it is set.
     */
    private RadioService radioService;
    private boolean serviceBound = false;
    /**
     * Holds the result of the latest bindService call and is overwritten by each bindRadioService
     * call.
     */
    private boolean bindRequested = false;
    /**
     * Each of these four holds the listener instance most recently attached by its monitor method,
     * so that onPause can remove that exact object; each resume replaces them with new instances.
     */
    private ValueEventListener radioStatusListener;
    private ValueEventListener settingsListener;
    private ValueEventListener sliderLinkListener;
    private ValueEventListener homeButtonsListener;

    private ImageView backgroundImageView;
    private ImageView toolbarLogo;

    /**
     * Refilled from scratch on each home buttons snapshot with the entries that mapped to
     * DynamicImage.
     */
    private List dynamicImages;
    /**
     * Null until the first slider snapshot arrives, then the link of the last ordered child, or an
     * empty string when the node is missing.
     */
    private String sliderLink;

    /**
     * Written by monitorRadioStatus from radio/active.
     */
    private boolean radioActive;

    /**
     * onServiceDisconnected clears only serviceBound, so radioService still holds the last
     * instance. onDestroy unbinds whenever bindService succeeded, connected or not.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            radioService = ((RadioService.LocalBinder) service).getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    /**
     * Registered in onResume and unregistered in onPause, so it receives only while the activity
     * is in the foreground.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // For STATUS, the extra of the same name selects the outcome: live and stopped only
            // dismiss the dialog, error also shows a snackbar, and any other value is just logged.
            if (intent.getAction().equals("STATUS")) {
                String radioStatusAction = intent.getStringExtra("STATUS");
                Logger.info("onReceive Status : %s", radioStatusAction);
                if (radioStatusAction.equals("RADIO_STATUS_LIVE")) {
                    Logger.info("RADIO_STATUS_LIVE");
                    loadingDialog.dismiss();
                }
                else if (radioStatusAction.equals("RADIO_STATUS_STOPPED")) {
                    Logger.info("RADIO_STATUS_STOPPED");
                    loadingDialog.dismiss();
                }
                else if (radioStatusAction.equals("RADIO_STATUS_ERROR")) {
                    Logger.info("Radio playback error occurred");
                    UiUtils.showSnackBar(contentView, "Radio playback error. Please try again later.");
                    loadingDialog.dismiss();
                }
            }

            // RADIO_CONTENT broadcasts are only logged.
            if (intent.getAction().equals("RADIO_CONTENT")){
                Log.d(logTag, "RADIO_CONTENT");

            }
        }
    };

    @Override
    public void onClick(View v)
    {
        Logger.info("Click Detected");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Lays the content out behind the system bars, and LAYOUT_STABLE keeps the insets the same
        // when those bars are shown or hidden.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Read once here. The same object is handed to the token thread, so a sign-in after this
        // point does not change the record that thread writes.
        FirebaseUser currentUser = auth.getCurrentUser();

        setContentView(R.layout.activity_landing);


        backgroundImageView = findViewById(R.id.backgroundImageView);
        toolbarLogo = findViewById(R.id.toolbar_logo);
        // A logo tap only logs an analytics event. It does not use the activity's onClick.
        toolbarLogo.setOnClickListener(this::onTopBarLogoClicked);



        getWindow().setBackgroundDrawable(null);
        // The instance shown by playOrStopRadio and dismissed by the status receiver.
        loadingDialog = ProgressWheelDialog.getInstance();
        activityContext = this;
        // The content root serves as the anchor for snackbars and database error handling.
        contentView = findViewById(android.R.id.content);

        if (currentUser != null) {
            Logger.info("User Id : %s", currentUser.getUid());
            Logger.info("Username : %s", currentUser.getDisplayName());
        } else {
            Logger.info("No user signed in");
        }

        // getMemoryClass reports the per-app heap limit in megabytes. It is only logged.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();
        Log.d(logTag, "memoryClass: " + memoryClass);

        Logger.info("[ENVIRONMENT] : %s", "production");

        // Register the device's push token in the background
        // InstanceID.getToken blocks on the network and must not run on the main thread.
        new Thread(() -> registerPushToken(currentUser)).start();

    }


    /**
     * Fetches the push token and records it in Firebase under this device's id,
     * together with the signed-in user's id if there is one.
     */
    private void registerPushToken(FirebaseUser currentUser) {

        try {
            InstanceID instanceID = InstanceID.getInstance(activityContext);
            String token = instanceID.getToken(getString(R.string.GCM_SENDER_ID),
                    "GCM", null);

            // ANDROID_ID becomes the child key under batchId, so later runs on the same device
            // write to the same node.
            String deviceId = Settings.Secure.getString(Cache.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            Logger.info("ANDROID ID: %s", deviceId);

            DatabaseReference batchesRef = FirebaseDatabase.getInstance()
                    .getReference()
                    .child("batchId")
                    .child(deviceId);

            Map<String, Object> batchMap = new HashMap<>();
            batchMap.put("pushToken", token);
            // For a signed-out user the uid key is left out entirely rather than stored as null.
            if (currentUser != null) {
                batchMap.put("uid", currentUser.getUid());
            }
            batchMap.put("device", "android");
            // The database server fills in its own time when the write lands.
            batchMap.put("timeStamp", ServerValue.TIMESTAMP);

            // setValue replaces the whole node. For example, a uid written on an earlier signed-in
            // run is removed when this run has no user.
            batchesRef.setValue(batchMap);

            // Let us see the token in the logs
            Logger.info("GCM Registration Token: %s", token);
            Logger.info("getInstallationID: %s", Batch.User.getInstallationID());
        } catch (Exception e) {
            Logger.info("Failed to complete token refresh: %s", e);
        }
    }

    public void bindRadioService() {
        Intent serviceIntent = new Intent(this, RadioService.class);
        // With BIND_AUTO_CREATE the service is created if needed. onServiceConnected arrives later
        // and asynchronously, so radioService stays null until then.
        bindRequested = bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void monitorSettings() {
        settingsListener = new ValueEventListener() {

            @Override
            public void onCancelled(DatabaseError error) {
                Logger.error("Monitor Settings Status : Failed : %s", error.getMessage());
                UiUtils.handleDbError(contentView, error);
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When the settings node is missing, nothing changes, and the preferences and
                // images keep their earlier values.
                if (dataSnapshot.exists()) {
                    String topBar = dataSnapshot.child("topBarIcon").getValue(String.class);
                    String backgroundImage = dataSnapshot.child("backgroundImage").getValue(String.class);
                    String sideTop = dataSnapshot.child("sideMenuTopImage").getValue(String.class);
                    String supportEmail = dataSnapshot.child("supportEmail").getValue(String.class);
                    String menuIcon = dataSnapshot.child("menuIcon").getValue(String.class);

                    // A missing child yields null, and putString with null removes that key from
                    // AppSettings.
                    SharedPreferences.Editor editor = getSharedPreferences("AppSettings", MODE_PRIVATE).edit();
                    editor.putString("sideMenuTopImage", sideTop);
                    editor.putString("supportEmail", supportEmail);
                    editor.putString("menuIcon", menuIcon);
                    // apply writes to disk asynchronously, and readers in this process see the new
                    // values at once.
                    editor.apply();

                    // A null or empty URL leaves the image currently shown in place.
                    if ((backgroundImage != null) && !backgroundImage.isEmpty()) {
                        Picasso.get()
                                .load(backgroundImage)
                                .into(backgroundImageView);

                    }

                    if ((topBar != null) && !topBar.isEmpty()) {
                        Picasso.get()
                                .load(topBar)
                                .into(toolbarLogo);
                    }
                }
            }
        };
        Pick6App.getInstance().getDatabase().child("settings").addValueEventListener(settingsListener);
    }

    /**
     * onComplete runs on every snapshot and on cancellation, so the caller's action repeats each
     * time teamPopulatedImage changes.
     */
    public void monitorSliderLink(Runnable onComplete) {
        sliderLinkListener = new ValueEventListener() {

            @Override
            public void onCancelled(DatabaseError error) {
                Logger.error("Monitor final slider link : Failed : %s", error.getMessage());
                UiUtils.handleDbError(contentView, error);
                onComplete.run();
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // Children arrive in ascending order of their order child. For orders 1, 2 and
                    // 3, sliderLink ends up as the link of the child with order 3.
                    for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                        Map<String, String> gameMap = (Map<String, String>)childSnapshot.getValue();
                        // the last child's link is kept
                        if (gameMap != null) {
                            sliderLink = gameMap.get("link");
                        }

                    }
                } else {
                    sliderLink = "";
                }
                // Runs after sliderLink has been assigned, including the empty-string case.
                onComplete.run();
            }
        };
        Pick6App.getInstance()
                .getDatabase()
                .child("teamPopulatedImage")
                .orderByChild("order")
                .addValueEventListener(sliderLinkListener);
    }

    /**
     * Rebuilds the home button column on each snapshot of homeButtonsBuilt, ordered by each
     * child's order value.
     */
    public void monitorHomeButtons() {

        homeButtonsListener = new ValueEventListener() {

            private void onRadioButtonClick(View v) {
                LandingActivity.this.playOrStopRadio();
            }

            // Opens the current slider link in a Custom Tab when one is set.
            private void onDefaultClick(View view) {
                // sliderLink is read when the button is clicked, so it reflects the latest value
                // from monitorSliderLink; without a link (a failed read, or none stored) the tap
                // opens nothing.
                if (sliderLink != null && !sliderLink.isEmpty()) {
                    openCustomTab("", sliderLink, true);
                }
            }

            // The listener is attached only after the first slider snapshot or a cancellation, so
            // a slider button ignores taps until then.
            private void setLinkClickListener(ImageButton imageButton) {
                imageButton.setOnClickListener(this::onDefaultClick);
            }

            // Opens the button's own link in a Custom Tab.
            private void onImageClick(DynamicImage dynamicImage, View v) {
                openCustomTab(dynamicImage.getHeader(), dynamicImage.getLink(), true);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logger.error("Monitor home buttons : Failed : %s", error.getMessage());
                UiUtils.handleDbError(contentView, error);
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node leaves the existing buttons in place.
                if (dataSnapshot.exists()) {
                    dynamicImages = new ArrayList<>();
                    int index = 0;

                    LinearLayout firstImageContainer = findViewById(R.id.first_dynamic_image_container);
                    LinearLayout dynamicImagesContainer = findViewById(R.id.dynamic_images_container);
                    // Both containers are cleared first so that a second snapshot does not add the
                    // buttons a second time.
                    firstImageContainer.removeAllViews();
                    dynamicImagesContainer.removeAllViews();
                    // The old buttons' slider link listener goes with them.
                    if (sliderLinkListener != null) {
                        Pick6App.getInstance().getDatabase().child("teamPopulatedImage").removeEventListener(sliderLinkListener);
                    }

                    for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                        // Children that do not map to DynamicImage come back null. They are
                        // skipped and do not advance index.
                        final DynamicImage dynamicImage = childSnapshot.getValue(DynamicImage.class);
                        if (dynamicImage != null) {
                            dynamicImages.add(dynamicImage);

                            ImageButton imageButton = new ImageButton(activityContext);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);

                            // Apply the custom layout parameters to the ImageButton
                            params.setMargins(0, 0, 0, 0);
                            imageButton.setLayoutParams(params);

                            // With MATCH_PARENT width, FIT_XY and adjustViewBounds, the image is
                            // stretched to the full width and the button's height follows the
                            // image's aspect ratio.
                            imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageButton.setAdjustViewBounds(true);
                            imageButton.setPadding(0, 0, 0, 0);
                            imageButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));

                            Picasso.get()
                                    .load(dynamicImage.getImage())
                                    .into(imageButton);

                            // Objects.equals treats a null button type as a plain link button,
                            // which falls to the else branch.
                            if (Objects.equals(dynamicImage.getButtonType(), "isRadio")) {
                                imageButton.setOnClickListener(this::onRadioButtonClick);
                            }
                            else if (Objects.equals(dynamicImage.getButtonType(), "isAnotherSliderHolder")) {
                                // Each slider-holder button starts its own slider listener, and
                                // that listener replaces the one stored in sliderLinkListener.
                                monitorSliderLink(() -> setLinkClickListener(imageButton));
                            }
                            else {
                                imageButton.setOnClickListener((v) -> onImageClick(dynamicImage, v));
                            }

                            // index counts only the buttons actually added. With three valid
                            // children, the first goes to firstImageContainer and the other two go
                            // to dynamicImagesContainer.
                            if (index == 0) {
                                firstImageContainer.addView(imageButton);
                            } else {
                                dynamicImagesContainer.addView(imageButton);
                            }
                            index++;

                        }
                    }
                }
            }
        };
        Pick6App.getInstance().getDatabase().child("homeButtonsBuilt").orderByChild("order").addValueEventListener(homeButtonsListener);
    }

    /**
     * Builds the view action for the "Landing" screen. onStart and onStop each build a fresh one.
     */
    public Action getTrackingScreen() {
        return Actions.newView("Landing", "http://[ENTER-YOUR-URL-HERE]");
    }

    private void onTopBarLogoClicked(View view) {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("top_bar_logo_clicked", bundle);
    }

    /**
     * Launches the link in a Custom Tab that shows the page title and uses a colorPrimary toolbar.
     */
    private void openCustomTab(String header, String link, Boolean usingHttps) {

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(link));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_landing, menu);
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinds only when bindService succeeded, because unbinding a connection that was never
        // bound throws IllegalArgumentException.
        if (bindRequested) {
            this.unbindService(this.serviceConnection);

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Undoes every registration made in onResume, so no callbacks touch the views of a paused
     * activity and the next resume does not register twice.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (radioStatusListener != null) {
            Pick6App.getInstance().getDatabase().child("radio").removeEventListener(radioStatusListener);
        }

        if (settingsListener != null) {
            Pick6App.getInstance().getDatabase().child("settings").removeEventListener(settingsListener);
        }

        // This call does not check first; it relies on onResume having registered the receiver.
        unregisterReceiver(statusReceiver);

        if (homeButtonsListener != null) {
            Pick6App.getInstance().getDatabase().child("homeButtonsBuilt").removeEventListener(homeButtonsListener);
        }

        if (sliderLinkListener != null) {
            Pick6App.getInstance().getDatabase().child("teamPopulatedImage").removeEventListener(sliderLinkListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 200 is handled. An empty results array, which Android returns when the
        // request is interrupted, counts as a denial.
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.info("onRequestPermissionResult : Permission Granted");
                } else {
                    Logger.info("onRequestPermissionResult : Permission Denied");
                    UiUtils.showSnackBar(contentView, "Permission was denied by user");
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Each resume creates new listener objects, and onPause removes them again.
        monitorRadioStatus();
        monitorSettings();
        // onPause removes the home buttons listener, so each resume adds it again.
        monitorHomeButtons();

        // Once a connection has arrived, later resumes skip binding.
        if (radioService == null) {
            bindRadioService();
        }

        registerStatusReceiver();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Toggles playback through RadioService and first logs an analytics event with the stream URL
     * and availability. Without a bound service it only logs.
     */
    private void playOrStopRadio() {
        Log.d("playOrStopRadio:", "Called-T");
        if (radioService != null) {
            loadingDialog.showDialog(this);
            Log.d("mRadioService:", "is not null!");

            Intent intent = new Intent(this, RadioService.class);

            String streamUrl = radioService.getStreamUrl();
            // This local value comes from the service and is separate from the radioActive field
            // that the database listener sets.
            boolean radioActive = radioService.isAvailable();

            Bundle bundle = new Bundle();
            bundle.putString("radio_stream_url", streamUrl);
            bundle.putBoolean("radio_active", radioActive);
            mFirebaseAnalytics.logEvent("radio_button_pressed", bundle);

            // The service's current playing state chooses the action: a stopped radio gets the
            // play/pause intent and a playing one gets the cancel intent.
            if (!radioService.isPlaying()) {
                Log.d("Radio is", "not playing");
                Logger.info("Radio is not playing");
                // Set the action to start the play/pause Service
                intent.setAction("com.pelrito.winterhawkspick6.radio.INTENT_PLAY_PAUSE");
                // A service started with startForegroundService must call startForeground soon
                // afterwards, as Android requires.
                startForegroundService(intent);
                loadingDialog.dismiss();
            } else {
                Log.d("Radio is", "playing");
                Logger.info("Radio is playing");
                Logger.info("mRadioService.getMediaPlayer.isPlaying = True");
                // Set the action to cancel playback
                intent.setAction("com.pelrito.winterhawkspick6.radio.INTENT_CANCEL");
                startForegroundService(intent);
                loadingDialog.dismiss();
            }

        } else {
            Log.d("mRadioService:", "is null");
            Logger.info("mRadioService is null");
        }
    }

    public void monitorRadioStatus() {
        radioStatusListener = new ValueEventListener() {

            @Override
            public void onCancelled(DatabaseError error) {
                Logger.error("monitorRadioStatus : Failed : %s", error.getMessage());
                UiUtils.handleDbError(contentView, error);
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {
                    // Boolean.TRUE.equals maps a missing or non-true active value to false. For
                    // example, a radio node with no active child gives false.
                    radioActive = Boolean.TRUE.equals(dataSnapshot.child("active").getValue(Boolean.class));
                    Logger.info("monitorRadioStatus : %b", radioActive);
                }
            }
        };

        Pick6App.getInstance()
                .getDatabase()
                .child("radio")
                .addValueEventListener(radioStatusListener);
    }

    public void registerStatusReceiver() {

        // Register receiver for received status intents.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("STATUS");
        intentFilter.addAction("RADIO_CONTENT");

        // RECEIVER_NOT_EXPORTED, available from API 33, keeps other apps' broadcasts out. Older
        // releases lack the flag, so they use the two-argument call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(statusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(statusReceiver, intentFilter);
        }
    }

    @Override
    public void onStart() {
        // onStart and onStop pair the start and end of the Landing view action while the screen is
        // visible.
        super.onStart();

        // Start tracking this screen
        FirebaseUserActions.getInstance(getApplicationContext()).start(getTrackingScreen());

    }

    @Override
    public void onStop() {

        // End tracking this screen
        FirebaseUserActions.getInstance(getApplicationContext()).end(getTrackingScreen());

        // super.onStop runs after the action has ended.
        super.onStop();
    }

}
