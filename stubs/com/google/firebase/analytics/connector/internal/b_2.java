// Stand-in for the analytics measurement internals (firebase-analytics connector): the listener
// registration for origin "fiam" (Firebase In-App Messaging). It only keeps the AppMeasurementSdk and the listener
// it was created with, so a test can read them back; no events are delivered to the listener.
package com.google.firebase.analytics.connector.internal;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import app.analytics.AnalyticsConnector;

public final class b_2 {

    /** The origin this registration is for. */
    public static final String ORIGIN = "fiam";

    private final AppMeasurementSdk sdk;
    private final AnalyticsConnector.Listener listener;

    public b_2(AppMeasurementSdk sdk, AnalyticsConnector.Listener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    public AppMeasurementSdk getSdk() {
        return sdk;
    }

    public AnalyticsConnector.Listener getListener() {
        return listener;
    }
}
