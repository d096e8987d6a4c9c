package app.analytics;

import android.os.Bundle;

/**
 * Logs events and sets user properties on behalf of an origin (the component that reports them),
 * and lets an origin register one listener.
 */
public interface AnalyticsConnector {

    /**
     * Logs the event name with its params for origin.
     */
    void logEvent(String origin, String name, Bundle params);

    /**
     * Registers listener for origin; returns null when the origin may not register one.
     */
    Registration registerListener(String origin, Listener listener);

    /**
     * Sets the user property name to value for origin.
     */
    void setUserProperty(String origin, String name, Object value);

    /**
     * Handle of a registered listener.
     */
    interface Registration {
    }

    /**
     * Receives the analytics events for the origin it is registered for.
     */
    interface Listener {
    }
}
