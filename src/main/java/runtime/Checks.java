/*
 * Static-only check; the private constructor prevents instances. For example, checkNotNull(null,
 * "user") throws "user must not be null".
 */
package runtime;

/**
 * Null checks for values that the code relies on being present.
 */
public final class Checks {

    private Checks() {
    }

    /**
     * Throws NullPointerException naming the expression when value is null.
     */
    public static void checkNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
