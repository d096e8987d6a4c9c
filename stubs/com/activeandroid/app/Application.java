// Stand-in for ActiveAndroid's Application base class (ActiveAndroid is not served here).
package com.activeandroid.app;

/**
 * A plain Application: the app's own subclass calls ActiveAndroid.initialize with its
 * Configuration itself.
 */
public class Application extends android.app.Application {
}
