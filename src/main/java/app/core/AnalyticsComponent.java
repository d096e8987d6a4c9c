package app.core;

/**
 * Marks the analytics component, as the event type it subscribes to.
 */
public interface AnalyticsComponent {
}
