// Stand-in for ActiveAndroid (not served here): opens and keeps the app's SQLite database.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * initialize opens (creating if needed) the configured SQLite database and keeps it open;
 * getDatabase returns it. Tables are created by whoever stores rows in it. Calling initialize
 * again closes the previous database first.
 */
public final class ActiveAndroid {
    private static final int DATABASE_VERSION = 1;

    private static SQLiteOpenHelper helper;
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Configuration configuration) {
        if (helper != null) {
            helper.close();
        }
        Cache.setContext(configuration.context);
        helper = new OpenHelper(configuration.context, configuration.databaseName);
        database = helper.getWritableDatabase();
    }

    /** The open database; throws IllegalStateException before initialize. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("ActiveAndroid.initialize has not been called");
        }
        return database;
    }

    private static final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context, String name) {
            super(context, name, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // No tables of its own.
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only one version exists.
        }
    }
}
