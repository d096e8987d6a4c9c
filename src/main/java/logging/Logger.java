/*
 * Static facade over Timber. Timber formats each message with its args and passes the entry to
 * every planted tree. Nothing is output until plant() has added at least one Tree.
 */
package logging;

import timber.log.Timber;

/**
 * The app's logger: a thin layer over Timber, so the trees planted here receive every entry.
 */
public abstract class Logger {

    /**
     * A destination for log entries; subclasses implement log(priority, tag, message, t).
     */
    public abstract static class Tree extends Timber.Tree {
    }

    public static void plant(Tree tree) {
        Timber.plant(tree);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    /**
     * Timber adds the throwable's stack trace to the logged message.
     */
    public static void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    /**
     * log writes at debug priority; logError writes at error priority with no throwable.
     */
    public static void log(String message, Object... args) {
        debug(message, args);
    }

    public static void logError(String message, Object... args) {
        error(message, args);
    }
}
