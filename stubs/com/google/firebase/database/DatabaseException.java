// Stand-in for Firebase Realtime Database (in memory, in the app's process): thrown when a value
// cannot be converted to the asked type.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
