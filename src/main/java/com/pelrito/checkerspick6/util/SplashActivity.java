/*
 * Shows a splash screen, reads the app settings once from the Realtime Database, and then routes
 * the user onward. The settings can swap the splash image, hide the login flow and set the minimum
 * delay. When the settings read succeeds, a Handler waits that long and then calls routeUser.
 * routeUser sends signed-in users to LandingActivity, first fetching a stored username when the
 * cached display name is unusable. Signed-out users go to the login screen unless hideLoginFlow is
 * set. Every exit path calls finish, so the splash never stays on the back stack.
 */
package com.pelrito.checkerspick6.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.authentication.log_in.LoginOrSignUpActivity;
import com.pelrito.checkerspick6.launcher.LandingActivity;
import com.pelrito.checkerspick6.util.models.Settings;
import com.squareup.picasso.Picasso;

public class SplashActivity extends androidx.appcompat.app.AppCompatActivity {
    private FirebaseAuth auth = FirebaseAuth.getInstance();

    /**
     * The user is read once, when the activity object is built, and routeUser uses this snapshot
     * rather than asking FirebaseAuth again.
     */
    private FirebaseUser user = auth.getCurrentUser();
    private String username;
    /**
     * Only the settings can turn this on; when true, signed-out users skip the login screen and
     * land directly.
     */
    private Boolean hideLoginFlow = false;
    private ImageView splashImage;
    /**
     * Holds seconds until onDataChange multiplies it into milliseconds; for example, a setting of
     * "5" becomes a 5000 ms delay.
     */
    private int delaySeconds = 3;

    private void loadSettings() {
        FirebaseDatabase.getInstance().getReference().child("settings").addListenerForSingleValueEvent(new ValueEventListener() {

            private void routeUserNow() {
                routeUser();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A failed settings read routes at once, skipping both the delay and any settings.
                routeUserNow();
            }

            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    Settings mSettings = dataSnapshot.getValue(Settings.class);
                    if (mSettings != null) {

                        // Only a non-empty URL replaces the layout's image; Picasso loads it
                        // asynchronously, so it may appear during the delay.
                        if (mSettings.splashScreen != null && mSettings.splashScreen.isEmpty() == false) {
                            Picasso.get().load(mSettings.splashScreen).into(splashImage);
                        }

                        if (mSettings.hideLoginFlow == true) {
                            hideLoginFlow = true;
                        }

                        // A missing or non-numeric value falls back to 3 seconds; for example,
                        // "abc" gives 3, then 3000 ms.
                        if (mSettings.minimumNumberOfSecondsSplashScreen != null) {
                            try {
                                delaySeconds = Integer.parseInt(mSettings.minimumNumberOfSecondsSplashScreen);
                            }
                            catch (NumberFormatException nfe) {
                                delaySeconds = 3;
                            }
                        } else
                            delaySeconds = 3;
                    }
                }
                // Without settings the default delay applies.
                delaySeconds = delaySeconds * 1000;
                // The Handler binds to the looper of the thread running this callback, so
                // routeUser runs there once the delay has passed.
                new Handler().postDelayed(() -> routeUserNow(), delaySeconds);
            }
        });
    }


    private void routeUser() {
        if (user != null) {
            String cachedUserName = user.getDisplayName();

            String uid = user.getUid();
            // A missing or empty display name, or one that contains the uid, triggers a lookup of
            // the stored username before landing; any other name goes straight to landing.
            if (cachedUserName == null || cachedUserName.isEmpty() || cachedUserName.contains(uid)) {
                loadUsername();
            } else {
                goToLanding();
            }
        } else {
            if (hideLoginFlow) {
                goToLanding();
            } else {
                Intent loginActivityIntent = new Intent(SplashActivity.this, LoginOrSignUpActivity.class);
                startActivity(loginActivityIntent);
                // Finishing here keeps the back button from returning to the splash.
                finish();
            }
        }
    }

    public void loadUsername() {
        // Reads uidToUsername/<uid>/userName once; user is non-null here because routeUser only
        // calls this for a signed-in user.
        FirebaseDatabase.getInstance().getReference().child("uidToUsername").child(user.getUid()).child("userName").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value: the display name stays as it is
                goToLanding();
            }

            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    username = dataSnapshot.getValue(String.class);
                    // The profile update is not awaited, so landing starts while it may still be
                    // in flight.
                    updateDisplayName(username);
                }
                goToLanding();
            }

        });
    }

    public void goToLanding() {
        Intent landingActivityIntent = new Intent(this, LandingActivity.class);
        startActivity(landingActivityIntent);
        finish();
    }

    public void updateDisplayName(String userDisplayName) {

        UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                .setDisplayName(userDisplayName)
                .build();

        // The returned task is ignored, so a failed update goes unnoticed.
        user.updateProfile(profileUpdates);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The view must be found before loadSettings, because the settings callback loads the
        // splash image into it.
        splashImage = findViewById(R.id.splashImageView);

        loadSettings();
    }

}
