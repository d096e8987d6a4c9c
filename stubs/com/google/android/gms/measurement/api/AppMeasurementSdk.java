// Stand-in for the analytics measurement internals (play-services-measurement): this
// AppMeasurementSdk sends nothing anywhere; it records every event and user property it is given,
// in the order given, in lists a test can read, and keeps the options Bundle it was created with.
package com.google.android.gms.measurement.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppMeasurementSdk {

    /** One entry per logEvent call: {origin, name, params}. */
    public final List<Object[]> loggedEvents = Collections.synchronizedList(new ArrayList<Object[]>());

    /** One entry per setUserProperty call: {origin, name, value}. */
    public final List<Object[]> userProperties = Collections.synchronizedList(new ArrayList<Object[]>());

    private final Bundle options;

    public AppMeasurementSdk(Bundle options) {
        this.options = options;
    }

    /**
     * The options Bundle this instance was created with (may be null).
     */
    public Bundle getOptions() {
        return options;
    }

    /**
     * Records the event; the params Bundle is kept as given, not copied.
     */
    public void logEvent(String origin, String name, Bundle params) {
        loggedEvents.add(new Object[] {origin, name, params});
    }

    /**
     * Records the user property.
     */
    public void setUserProperty(String origin, String name, Object value) {
        userProperties.add(new Object[] {origin, name, value});
    }
}
