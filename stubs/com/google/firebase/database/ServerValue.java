// Stand-in for Firebase Realtime Database (in memory, in the app's process): the server timestamp
// placeholder, replaced by the current time in millis when it is written.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
