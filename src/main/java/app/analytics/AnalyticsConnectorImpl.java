/*
 * Forwards analytics events and user properties to one shared AppMeasurementSdk, built once by
 * getInstance under double-checked locking from a bundle that carries the data-collection default
 * when the config has one. logEvent and setUserProperty pass their arguments through c_2 checks
 * first and silently drop anything a check rejects. registerListener stores at most one wrapper
 * per origin in the listeners map, and only the "fiam" and "clx" origins produce one.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzdv;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.internal.c_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.events.DeferredRegistrar;

import app.core.AnalyticsComponent;
import app.core.CollectionConfig;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
    /**
     * Volatile so that a thread reading a non-null value in getInstance sees a fully constructed
     * connector without taking the lock.
     */
    private static volatile AnalyticsConnector instance;
    private final AppMeasurementSdk appMeasurement;
    /**
     * Keyed by origin, holding the object built in registerListener; a ConcurrentHashMap because
     * registration can happen on any thread.
     */
    final Map listeners;

    private AnalyticsConnectorImpl(AppMeasurementSdk appMeasurementSdk) {
        Preconditions.checkNotNull(appMeasurementSdk);
        this.appMeasurement = appMeasurementSdk;
        this.listeners = new ConcurrentHashMap();
    }

    /**
     * All four arguments are checked on every call, but only the call that creates the instance
     * uses collectionConfig and context; later calls return the existing instance whatever they
     * pass.
     */
    public static AnalyticsConnector getInstance(CollectionConfig collectionConfig, Context context, DeferredRegistrar deferredRegistrar) {
        Preconditions.checkNotNull(collectionConfig);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(deferredRegistrar);
        Preconditions.checkNotNull(context.getApplicationContext());
        // The outer test skips locking once the instance exists; the inner test stops two threads
        // that both saw null from each building a connector.
        if(AnalyticsConnectorImpl.instance == null) {
            synchronized(AnalyticsConnectorImpl.class) {
                if(AnalyticsConnectorImpl.instance == null) {
                    // Capacity 1: the bundle holds at most the one key set below, and stays empty
                    // when hasDataCollectionDefault() is false.
                    Bundle bundle = new Bundle(1);
                    if(collectionConfig.hasDataCollectionDefault()) {
                        deferredRegistrar.subscribe(AnalyticsComponent.class, Runnable::run, event -> {
                            throw null;
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", collectionConfig.isDataCollectionDefaultEnabled());
                    }
                    AnalyticsConnectorImpl.instance = new AnalyticsConnectorImpl(zzdv.zza(context, null, null, null, bundle).zzb());
                }
            }
        }
        return AnalyticsConnectorImpl.instance;
    }

    /**
     * An empty origin never counts as registered, so the map is not consulted for it.
     */
    private final boolean hasListener(String origin) {
        return !origin.isEmpty() && this.listeners.containsKey(origin) && this.listeners.get(origin) != null;
    }

    @Override
    public void logEvent(String origin, String name, Bundle bundle) {
        // A null bundle becomes an empty one, so the checks below and the SDK always receive a
        // non-null bundle.
        if(bundle == null) {
            bundle = new Bundle();
        }
        // Each failed check returns without error, so a rejected event is simply dropped; c_2.b
        // runs only after all three checks pass and before the SDK receives the bundle.
        if(!c_2.g(origin)) {
            return;
        }
        if(!c_2.c(name, bundle)) {
            return;
        }
        if(!c_2.e(origin, name, bundle)) {
            return;
        }
        c_2.b(origin, name, bundle);
        this.appMeasurement.logEvent(origin, name, bundle);
    }

    @Override
    public Registration registerListener(String origin, Listener listener) {
        // A null listener throws, while an unacceptable origin only returns null.
        Preconditions.checkNotNull(listener);
        if(!c_2.g(origin)) {
            return null;
        }
        // A second registration for an origin already in the map returns null and keeps the first
        // one.
        if(this.hasListener(origin)) {
            return null;
        }
        Object registeredListener;
        AppMeasurementSdk appMeasurementSdk = this.appMeasurement;
        // Any other origin that passes c_2.g gets null back and leaves no map entry.
        if("fiam".equals(origin)) {
            registeredListener = new com.google.firebase.analytics.connector.internal.b_2(appMeasurementSdk, listener);
        }
        else if("clx".equals(origin)) {
            registeredListener = new com.google.firebase.analytics.connector.internal.d_2(appMeasurementSdk, listener);
        }
        else {
            registeredListener = null;
        }
        if(registeredListener == null) {
            return null;
        }
        this.listeners.put(origin, registeredListener);
        return new Registration() {
        };
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        // If either check fails the property is dropped without any error.
        if(!c_2.g(origin)) {
            return;
        }
        if(!c_2.d(origin, name)) {
            return;
        }
        this.appMeasurement.setUserProperty(origin, name, value);
    }
}
