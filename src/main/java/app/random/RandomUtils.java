/*
 * Static helpers with no state. Examples: takeBits(0xF0000000, 4) keeps the top four bits, giving
 * 15; log2(10) is 3, the floor; checkRange(5, 5) throws.
 */
package app.random;

/**
 * Bit and range helpers shared by the RandomSource implementations.
 */
public final class RandomUtils {

    private RandomUtils() {
    }

    /**
     * Returns the highest bitCount bits of bits, right-aligned; 0 when bitCount is 0.
     */
    public static int takeBits(int bits, int bitCount) {
        // -bitCount >> 31 is all ones for a positive bitCount and 0 for 0, where the shift by 32
        // would otherwise leave bits unchanged.
        return (bits >>> (32 - bitCount)) & (-bitCount >> 31);
    }

    /**
     * Throws IllegalArgumentException when [from, until) holds no value.
     */
    public static void checkRange(int from, int until) {
        // An equal pair counts as empty, because until is exclusive.
        if (until <= from) {
            throw new IllegalArgumentException("Random range is empty: [" + from + ", " + until + ").");
        }
    }

    /**
     * Returns the index of the highest set bit of value, -1 for 0.
     */
    public static int log2(int value) {
        // numberOfLeadingZeros(8) is 28, so 8 gives 3; a negative value has no leading zeros and
        // gives 31.
        return 31 - Integer.numberOfLeadingZeros(value);
    }
}
