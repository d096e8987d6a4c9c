// Stand-in for ActiveAndroid's Configuration (ActiveAndroid is not served here).
package com.activeandroid;

import android.content.Context;

/** The context and database name ActiveAndroid.initialize opens the database with. */
public final class Configuration {
    final Context context;
    final String databaseName;

    private Configuration(Context context, String databaseName) {
        this.context = context;
        this.databaseName = databaseName;
    }

    public static final class Builder {
        private final Context context;
        private String databaseName;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        public Configuration create() {
            // Throws without a name here, unlike ActiveAndroid, which falls back to a manifest
            // setting or a default name.
            if (databaseName == null || databaseName.isEmpty()) {
                throw new IllegalStateException("setDatabaseName was not called");
            }
            return new Configuration(context, databaseName);
        }
    }
}
