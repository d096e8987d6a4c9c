// Stand-in for the analytics measurement internals (firebase-analytics connector): the checks the
// connector runs before it forwards an event or a user property. The rules:
// - Origins (g): only these may log or set properties: "fcm" (Cloud Messaging), "fiam" (In-App
//   Messaging), "fdl" (Dynamic Links), "fp" (Performance), "app" (the app itself), "clx"
//   (Crashlytics), "crash" (Crash Reporting). null and anything else are refused.
// - Names (c, d): non-empty, at most 40 characters (24 for user properties), start with an ASCII
//   letter, only ASCII letters, digits and '_', and not starting with "firebase_", "google_" or
//   "ga_".
// - Event params (c): at most 25, every key following the name rule (40 characters).
// - Origin and event (e): "fcm" may log only events starting with "notification_", "crash" only
//   "app_exception"; the other allowed origins may log any event that passed c.
// - Params for the origin (b): puts "_o" = origin into the params, so the event names its source.
// - User properties (d): the name rule with at most 24 characters, and not one of the reserved
//   names "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id".
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class c_2 {

    private static final Set<String> ALLOWED_ORIGINS = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList("fcm", "fiam", "fdl", "fp", "app", "clx", "crash")));

    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};

    private static final Set<String> RESERVED_USER_PROPERTIES = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList("first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id")));

    private static final int MAX_EVENT_NAME_LENGTH = 40;
    private static final int MAX_PARAM_NAME_LENGTH = 40;
    private static final int MAX_PARAMS = 25;
    private static final int MAX_USER_PROPERTY_NAME_LENGTH = 24;

    private c_2() {
    }

    /**
     * Whether origin may log events and set user properties.
     */
    public static boolean g(String origin) {
        return origin != null && ALLOWED_ORIGINS.contains(origin);
    }

    /**
     * Whether the event name and its params are valid; null params count as none.
     */
    public static boolean c(String name, Bundle params) {
        if (!isValidName(name, MAX_EVENT_NAME_LENGTH)) {
            return false;
        }
        if (params == null) {
            return true;
        }
        if (params.size() > MAX_PARAMS) {
            return false;
        }
        for (String key : params.keySet()) {
            if (!isValidName(key, MAX_PARAM_NAME_LENGTH)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether origin may log the event name.
     */
    public static boolean e(String origin, String name, Bundle params) {
        if (!g(origin) || name == null) {
            return false;
        }
        if ("fcm".equals(origin)) {
            return name.startsWith("notification_");
        }
        if ("crash".equals(origin)) {
            return "app_exception".equals(name);
        }
        return true;
    }

    /**
     * Adjusts params for origin: puts "_o" = origin.
     */
    public static void b(String origin, String name, Bundle params) {
        if (params != null) {
            params.putString("_o", origin);
        }
    }

    /**
     * Whether origin may set the user property name.
     */
    public static boolean d(String origin, String name) {
        return g(origin)
                && isValidName(name, MAX_USER_PROPERTY_NAME_LENGTH)
                && !RESERVED_USER_PROPERTIES.contains(name);
    }

    /**
     * The name rule: non-empty, at most maxLength characters, an ASCII letter first, then only
     * ASCII letters, digits and '_', and no reserved prefix.
     */
    static boolean isValidName(String name, int maxLength) {
        if (name == null || name.isEmpty() || name.length() > maxLength) {
            return false;
        }
        if (!isAsciiLetter(name.charAt(0))) {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (!isAsciiLetter(ch) && !(ch >= '0' && ch <= '9') && ch != '_') {
                return false;
            }
        }
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isAsciiLetter(char ch) {
        return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
    }
}
