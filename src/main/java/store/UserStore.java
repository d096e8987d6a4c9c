/*
 * Stores one row per uid in a Users table, using ActiveAndroid's open SQLite database.
 */
package store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;

/**
 * Keeps the signed-in user's uid, email and username in the local database (Pick6.db).
 */
public abstract class UserStore {

    /**
     * Saves the user, replacing the row already kept for that uid.
     */
    public static void saveUser(String uid, String email, String username) {
        SQLiteDatabase database = ActiveAndroid.getDatabase();
        // The table is created when missing on every save, so the first save also works on a fresh
        // database.
        database.execSQL("CREATE TABLE IF NOT EXISTS Users (uid TEXT PRIMARY KEY, email TEXT, username TEXT)");
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("email", email);
        values.put("username", username);
        // uid is the primary key, so CONFLICT_REPLACE swaps out an existing row for that uid
        // instead of failing.
        database.insertWithOnConflict("Users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
