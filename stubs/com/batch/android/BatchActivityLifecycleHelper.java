// Stand-in for Batch push's BatchActivityLifecycleHelper (the Batch push service is not rebuilt).
package com.batch.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Hands every activity lifecycle step to Batch, which keeps the application context. */
public class BatchActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Batch.remember(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Batch.onStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Batch.remember(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Batch.remember(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Batch.onStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Batch.remember(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Batch.onDestroy(activity);
    }
}
