// Stand-in for Firebase Crashlytics (not served here): records what the app reports.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared instance that keeps everything reported to it for a test to read: custom keys in a
 * map (a later value for a key replaces the earlier one), recorded exceptions and log lines in
 * lists, oldest first. The collections are live and synchronized; a test may clear them.
 */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private volatile boolean collectionEnabled;
    private final Map<String, Object> customKeys =
            Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Throwable> recordedExceptions =
            Collections.synchronizedList(new ArrayList<>());
    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /**
     * Keys are kept without limit here, while Crashlytics keeps at most 64 custom keys.
     */
    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void setCustomKey(String key, int value) {
        customKeys.put(key, value);
    }

    /**
     * A null throwable is stored here, while Crashlytics ignores a null and logs a warning.
     */
    public void recordException(Throwable throwable) {
        recordedExceptions.add(throwable);
    }

    public void log(String message) {
        logs.add(message);
    }

    /** The last setCrashlyticsCollectionEnabled value (false before any call). */
    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }

    /** Custom keys to their String or Integer values. */
    public Map<String, Object> getCustomKeys() {
        return customKeys;
    }

    public List<Throwable> getRecordedExceptions() {
        return recordedExceptions;
    }

    public List<String> getLogs() {
        return logs;
    }
}
