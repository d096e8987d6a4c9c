/*
 * Application entry point that publishes itself as a static singleton and, in onCreate, sets up
 * the Facebook SDK, a root Firebase database reference, the coupons API URL, Batch push,
 * Crashlytics reporting through the Logger, default fonts, icons and the ActiveAndroid database.
 * The getters return state that onCreate fills in, so they hold null until it has run.
 */
package com.pelrito.checkerspick6;

import android.util.DisplayMetrics;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.app.Application;
import com.batch.android.Batch;
import com.batch.android.BatchActivityLifecycleHelper;
import com.batch.android.Config;
import com.facebook.FacebookSdk;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.EntypoModule;

import logging.Logger;

import io.github.inflationx.viewpump.ViewPump;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

public class Pick6App extends Application {
    /**
     * Null until onCreate assigns it.
     */
    private static Pick6App instance;
    private DatabaseReference database;
    private DisplayMetrics displayMetrics;
    private String couponsApiUrl;

    public static Pick6App getInstance(){
        return instance;
    }

    public String getCouponsApiUrl() {
        return couponsApiUrl;
    }

    public DatabaseReference getDatabase(){
        return database;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before the SDK setup below, so getInstance already returns this object during
        // the rest of startup.
        instance = this;

        FacebookSdk.sdkInitialize(this);

        database = FirebaseDatabase.getInstance().getReference();

        couponsApiUrl = getResources().getString(R.string.COUPONS_API);

        // The sender id and the config are set before the lifecycle helper is registered, so Batch
        // has its settings when activity callbacks start.
        Batch.Push.setGCMSenderId(getResources().getString(R.string.GCM_SENDER_ID));
        Batch.setConfig(new Config( getResources().getString(R.string.BATCH_API_KEY)));
        registerActivityLifecycleCallbacks(new BatchActivityLifecycleHelper());

        displayMetrics = new DisplayMetrics();

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // From here on, Logger calls also reach CrashlyticsTree.
        Logger.plant(new CrashlyticsTree());

        // Text views fall back to this font when their fontPath attribute sets no other.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/OpenSansExtraBold.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        //initialize Iconify Module with the icon library you need to use
        Iconify.with(new EntypoModule());

        // Set up the database
        Configuration conf = new Configuration.Builder(this)
                .setDatabaseName("Pick6.db")
                .create();
        // Opens or creates the local database named Pick6.db.
        ActiveAndroid.initialize(conf);
    }

    /**
     * Reports every log entry except verbose and info ones to Crashlytics.
     */
    public class CrashlyticsTree extends Logger.Tree {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // Debug, warning, error and assert entries pass on to Crashlytics.
            if (priority == Log.VERBOSE || priority == Log.INFO) {
                return;
            }

            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

            // These keys are overwritten on each reported entry, so they describe the latest one.
            crashlytics.setCustomKey("priority", priority);
            crashlytics.setCustomKey("tag", tag);
            crashlytics.setCustomKey("message", message);

            if(t == null) {
                // Without a throwable, the message is wrapped in a new Exception, whose stack
                // trace starts here.
                crashlytics.recordException(new Exception(message));
            } else {
                crashlytics.recordException(t);
            }

        }
    }
}
