/*
 * Contract for deferred subscription: the caller names an event type and an executor, and the
 * handler receives each such event on that executor.
 */
package app.events;

import java.util.concurrent.Executor;

/**
 * Lets a component subscribe to events of a type, delivered later on the given executor.
 */
public interface DeferredRegistrar {

    /**
     * Subscribes handler to events of type, run on executor.
     */
    void subscribe(Class<?> type, Executor executor, Handler handler);

    /**
     * Handles one event.
     */
    interface Handler {
        void handle(Object event);
    }
}
