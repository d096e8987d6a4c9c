/*
 * Tests AnalyticsConnectorImpl under Robolectric, through its public interface and through what
 * reached the measurement SDK. connector() builds the connector and records every subscribed event
 * type in registered. sdk() gives access to the SDK's recorded events and user properties. Each
 * test clears those records before acting, so the counts start from zero.
 */
package app.analytics;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdv;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AnalyticsComponent;
import app.core.CollectionConfig;

/** The connector is process-wide: only the first connector() call, in whichever test, builds it. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorImplTest {
    /**
     * Collects every type passed to subscribe. A single entry shows that the connector subscribed
     * once, and only to AnalyticsComponent.
     */
    static final List<Class<?>> registered = new ArrayList<>();

    static AnalyticsConnector connector(boolean enabled) {
        CollectionConfig config = new CollectionConfig() {
            public boolean hasDataCollectionDefault() {
                return true;
            }

            public boolean isDataCollectionDefaultEnabled() {
                return enabled;
            }
        };
        // hasDataCollectionDefault is always true here, so the enabled flag is the setting the
        // connector receives.
        return AnalyticsConnectorImpl.getInstance(config, RuntimeEnvironment.getApplication(), (type, executor, handler) -> registered.add(type));
    }

    static AppMeasurementSdk sdk() {
        return zzdv.zza(RuntimeEnvironment.getApplication(), null, null, null, null).zzb();
    }

    static Bundle params(String key) {
        Bundle b = new Bundle();
        // Each params bundle holds the single string 3 under the given key.
        b.putString(key, "3");
        return b;
    }

    @Test
    public void getInstanceBuildsOneConnectorWithTheCollectionFlag() {
        AnalyticsConnector connector = connector(false);
        // A second call with the opposite flag returns the same object, so the first flag, false,
        // stays in force.
        assertSame(connector, connector(true));
        assertEquals(List.of(AnalyticsComponent.class), registered);
        assertFalse(sdk().getOptions().getBoolean("dataCollectionDefaultEnabled", true));

        sdk().loggedEvents.clear();
        connector.logEvent("app", "level_up", params("level"));
        Object[] event = sdk().loggedEvents.get(0);
        // Each recorded entry is an array of origin, name and params.
        assertEquals("app level_up", event[0] + " " + event[1]);
        assertEquals("3", ((Bundle) event[2]).getString("level"));
        // The connector adds the origin to the params under _o.
        assertEquals("app", ((Bundle) event[2]).getString("_o"));
    }

    @Test
    public void logEventAndSetUserPropertyPassOnlyWhatTheChecksAllow() {
        AnalyticsConnector connector = connector(false);
        sdk().loggedEvents.clear();
        sdk().userProperties.clear();
        connector.logEvent("fcm", "notification_open", null);
        connector.logEvent("crash", "app_exception", null);
        // Each pair is an origin and a name. All of these are dropped: a null or ads origin, an
        // fcm or crash event other than the one allowed for it, a firebase_ prefix, and a leading
        // digit.
        String[][] refused = {{null, "ok"}, {"ads", "ok"}, {"fcm", "open"}, {"crash", "other"}, {"app", "firebase_x"}, {"app", "1abc"}};
        for (String[] e : refused) {
            connector.logEvent(e[0], e[1], null);
        }
        // The origin and name here are allowed, but the params key bad-key is refused, so only the
        // two earlier events remain.
        connector.logEvent("app", "ok", params("bad-key"));
        assertEquals(2, sdk().loggedEvents.size());
        // The fcm event had null params yet carries _o, so the connector creates a bundle when
        // none is given.
        assertEquals("fcm", ((Bundle) sdk().loggedEvents.get(0)[2]).getString("_o"));
        assertEquals("app_exception", sdk().loggedEvents.get(1)[1]);

        connector.setUserProperty("app", "team", "Checkers");
        connector.setUserProperty("app", "user_id", "u");
        // This 25-character name is refused, as are user_id and the ads and null origins, which
        // leaves only the team property.
        connector.setUserProperty("app", "a_name_longer_than_24_chr", "x");
        connector.setUserProperty("ads", "team", "x");
        connector.setUserProperty(null, "team", "x");
        assertEquals(1, sdk().userProperties.size());
        assertEquals("Checkers", sdk().userProperties.get(0)[2]);
    }

    @Test
    public void registerListenerAllowsOneListenerForFiamAndClxOnly() {
        AnalyticsConnector connector = connector(false);
        AnalyticsConnector.Listener listener = new AnalyticsConnector.Listener() { };
        assertNull(connector.registerListener("app", listener));
        assertNull(connector.registerListener(null, listener));
        assertNotNull(connector.registerListener("fiam", listener));
        assertNotNull(connector.registerListener("clx", listener));
        // A second registration for the same origin fails, whether the listener is a new one or
        // the same one.
        assertNull(connector.registerListener("fiam", new AnalyticsConnector.Listener() { }));
        assertNull(connector.registerListener("clx", listener));
    }
}
