/*
 * Checks that Pick6App's onCreate wires up the SDKs, the fonts, the local database and a single
 * Crashlytics log tree. It also checks that this tree forwards log entries of chosen priorities to
 * Crashlytics. Host.start runs before each test. The first test clears state that the SDKs keep
 * for the whole JVM and then calls onCreate again, so every assertion shows what that second call
 * set.
 */
package com.pelrito.checkerspick6;

import static org.junit.Assert.*;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.batch.android.Batch;
import com.batch.android.BatchActivityLifecycleHelper;
import com.facebook.FacebookSdk;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.internal.IconFontDescriptorWrapper;

import io.github.inflationx.calligraphy3.TypefaceUtils;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import logging.Logger;
import timber.log.Timber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Issue 5, job 1: app start and the Crashlytics log tree. */
@RunWith(RobolectricTestRunner.class)
public class Pick6AppTest {
    /**
     * The same Crashlytics instance the app uses; the second test reads the custom keys and
     * exceptions it records.
     */
    private final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void onCreateSetsUpTheSdksAndTheLocalDatabase() {
        Pick6App app = (Pick6App) RuntimeEnvironment.getApplication();
        // The SDKs keep process-wide state that earlier tests in this JVM have already set: clear
        // it, then let the app set it up again.
        crashlytics.setCrashlyticsCollectionEnabled(false);
        // Crashlytics collection was switched off just above, so the later check sees onCreate
        // switch it back on.
        ReflectionHelpers.setStaticField(FacebookSdk.class, "applicationContext", null);
        Batch.setConfig(null);
        // With no trees left, a count of one afterwards shows that onCreate plants exactly one.
        Timber.uprootAll();
        ViewPump.init(null);
        List<IconFontDescriptorWrapper> fonts = ReflectionHelpers.getStaticField(Iconify.class, "iconFontDescriptors");
        // Emptied so that the later size check counts only what this onCreate registers.
        fonts.clear();
        app.onCreate();

        assertSame(app, Pick6App.getInstance());
        // A null key means the app holds the root reference of the database.
        assertNull(app.getDatabase().getKey());
        assertTrue(FacebookSdk.isInitialized());
        Object batchConfig = ReflectionHelpers.getStaticField(Batch.class, "config");
        // The API key the app configured is read from Batch's static config object.
        assertEquals("DEV_BATCH_KEY", ReflectionHelpers.getField(batchConfig, "apiKey"));
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        assertTrue(callbacks.stream().anyMatch(c -> c instanceof BatchActivityLifecycleHelper));
        assertTrue(crashlytics.isCrashlyticsCollectionEnabled());
        assertEquals(1, Timber.treeCount());
        assertTrue(Timber.forest().get(0) instanceof Pick6App.CrashlyticsTree);
        // Views inflated through ViewPump get Calligraphy's default font.
        ViewGroup bar = (ViewGroup) LayoutInflater.from(ViewPumpContextWrapper.wrap(app))
                .inflate(R.layout.status_bar_minimal, null);
        // assertSame relies on TypefaceUtils.load returning one cached typeface per path.
        assertSame(TypefaceUtils.load(app.getAssets(), "fonts/OpenSansExtraBold.ttf"),
                ((TextView) bar.getChildAt(0)).getTypeface());
        assertEquals(1, fonts.size());
        assertEquals("fonts/OpenSansExtraBold.ttf", fonts.get(0).getIconFontDescriptor().ttfFileName());
        assertTrue(ActiveAndroid.getDatabase().isOpen());
        assertTrue(ActiveAndroid.getDatabase().getPath().endsWith("/Pick6.db"));
    }

    @Test
    public void crashlyticsTreeReportsAllButVerboseAndInfoEntries() {
        // Both are cleared so that earlier entries can neither satisfy nor spoil the checks below.
        crashlytics.getCustomKeys().clear();
        crashlytics.getRecordedExceptions().clear();
        Logger.info("an info entry");
        Timber.tag("T").v("a verbose entry");
        // Info and verbose entries must leave no trace.
        assertTrue(crashlytics.getRecordedExceptions().isEmpty());
        assertTrue(crashlytics.getCustomKeys().isEmpty());

        // INFO is left out of this list; DEBUG, WARN, ERROR and ASSERT must each report. For WARN
        // (5), the custom keys read {priority=5, tag=Tag, message=entry 5}, and a plain Exception
        // with the message entry 5 is recorded.
        for (int priority : new int[] {Log.DEBUG, Log.WARN, Log.ERROR, Log.ASSERT}) {
            Timber.tag("Tag").log(priority, "entry %d", priority);
            // The whole key map is compared as text, so each entry must replace the previous keys,
            // and their order matters.
            assertEquals("{priority=" + priority + ", tag=Tag, message=entry " + priority + "}",
                    crashlytics.getCustomKeys().toString());
            Throwable recorded = last(crashlytics.getRecordedExceptions());
            // The exact class must be Exception, not a subclass.
            assertSame(Exception.class, recorded.getClass());
            assertEquals("entry " + priority, recorded.getMessage());
        }

        IllegalStateException failure = new IllegalStateException("boom");
        Logger.error(failure, "failed");
        // An exception passed with the entry is recorded itself instead of a new Exception. The
        // message key is checked only at its start, since more text may follow.
        assertSame(failure, last(crashlytics.getRecordedExceptions()));
        assertTrue(((String) crashlytics.getCustomKeys().get("message")).startsWith("failed"));
    }

    private static Throwable last(List<Throwable> list) {
        // Fails with an index error if nothing was recorded.
        return list.get(list.size() - 1);
    }
}
