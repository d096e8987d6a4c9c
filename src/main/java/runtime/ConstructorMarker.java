/*
 * The private constructor means no instance ever exists, so null is its only value.
 */
package runtime;

/**
 * Marks the synthetic public constructor that stands in for a private one; never instantiated,
 * callers pass null.
 */
public final class ConstructorMarker {

    private ConstructorMarker() {
    }
}
