// Stand-in for Firebase Realtime Database (in memory, in the app's process): an error with the
// codes the app reads.
package com.google.firebase.database;

public class DatabaseError {
    public static final int PERMISSION_DENIED = -3;
    public static final int DISCONNECTED = -4;
    public static final int NETWORK_ERROR = -24;
    public static final int USER_CODE_EXCEPTION = -11;

    private final int code;
    private final String message;

    private DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static DatabaseError fromCode(int code) {
        switch (code) {
            case DISCONNECTED:
                return new DatabaseError(code, "The operation had to be aborted due to a network disconnect.");
            case NETWORK_ERROR:
                return new DatabaseError(code, "The operation could not be performed due to a network error.");
            case USER_CODE_EXCEPTION:
                return new DatabaseError(code, "User code called from the Firebase Database runloop threw an exception.");
            // An unlisted code, PERMISSION_DENIED (-3) among them, gets the generic "Database
            // error <code>" text here. Firebase gives permission denied its own message.
            default:
                return new DatabaseError(code, "Database error " + code);
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }
}
