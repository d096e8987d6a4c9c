// Stand-in for the analytics measurement internals (firebase-analytics connector): the listener
// registration for origin "fiam" (Firebase In-App Messaging). It keeps the AppMeasurementSdk and the listener
// it was created with; no events are delivered to the listener.
package com.google.firebase.analytics.connector.internal;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import app.analytics.AnalyticsConnector;

public final class b_2 {
    private final AppMeasurementSdk sdk;
    private final AnalyticsConnector.Listener listener;

    public b_2(AppMeasurementSdk sdk, AnalyticsConnector.Listener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }
}
