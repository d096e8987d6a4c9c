package app.random;

import java.io.Serializable;

import platform.PlatformSupport;
import runtime.ConstructorMarker;

/**
 * Subclasses supply bits, plain ints, bounded ints and doubles; nextIntRange is built from
 * nextBits and nextInt.
 */
public abstract class RandomSource {

    /**
     * Forwards every call to the platform random, which is fixed when the class loads.
     */
    public static final class Default extends RandomSource implements Serializable {

        private Default() {
        }

        public Default(ConstructorMarker marker) {
            this();
        }

        @Override
        public int nextBits(int bitCount) {
            return getPlatformRandom().nextBits(bitCount);
        }

        @Override
        public int nextInt() {
            return getPlatformRandom().nextInt();
        }

        @Override
        public int nextIntBounded(int until) {
            return getPlatformRandom().nextIntBounded(until);
        }

        @Override
        public double nextDouble() {
            return getPlatformRandom().nextDouble();
        }

        @Override
        public int nextIntRange(int from, int until) {
            return getPlatformRandom().nextIntRange(from, until);
        }

        // ------ serialization ------

        // Deserializes back to the shared DEFAULT instance
        private static final class DefaultSerialized implements Serializable {
            private final Object readResolve() {
                return RandomSource.DEFAULT;
            }

            public static final DefaultSerialized INSTANCE;

            static {
                DefaultSerialized defaultSerialized = new DefaultSerialized();
                INSTANCE = defaultSerialized;
            }
        }

        /**
         * Writes the DefaultSerialized marker instead, whose readResolve returns DEFAULT, so
         * deserializing never makes a second instance.
         */
        private final Object writeReplace() {
            return DefaultSerialized.INSTANCE;
        }
    }

    /**
     * Returns the given number of random bits.
     */
    public abstract int nextBits(int bitCount);

    /**
     * Returns a next pseudorandom number.
     */
    public abstract int nextInt();

    /**
     * Returns a pseudorandom number between 0 (inclusive) and [until] (exclusive).
     */
    public abstract int nextIntBounded(int until);

    /**
     * Returns a next pseudorandom double value between 0 (inclusive) and 1 (exclusive).
     */
    public abstract double nextDouble();

    /**
     * Returns a pseudorandom number between [from] (inclusive) and [until] (exclusive).
     */
    public int nextIntRange(int from, int until) {
        RandomUtils.checkRange(from, until);

        // This can overflow: from = -1 and until = Integer.MAX_VALUE give n = Integer.MIN_VALUE.
        int n = until - from;

        // Integer.MIN_VALUE stands for a span of exactly 2^31, which the power-of-two test below
        // accepts.
        if (n > 0 || n == Integer.MIN_VALUE) {
            int rnd;
            // -n & n keeps only the lowest set bit, so it equals n only for powers of two: 8 gives
            // 8, while 6 gives 2.
            if ((-n & n) == n) {
                rnd = nextBits(RandomUtils.log2(n));
            } else {
                int bits;
                // bits - rnd is the start of the block of n values holding bits; if that block
                // runs past Integer.MAX_VALUE, the sum wraps negative and the draw is retried, so
                // every remainder stays equally likely.
                do {
                    // The unsigned shift gives a non-negative 31-bit value.
                    bits = nextInt() >>> 1;
                    rnd = bits % n;
                } while (bits - rnd + (n - 1) < 0);
            }
            return from + rnd;
        } else {
            // Reached when until - from overflowed; the range then covers more than half of all
            // ints, so each draw lands in it with probability above one half.
            while (true) {
                int rnd = nextInt();
                if (from <= rnd && rnd < until)
                    return rnd;
            }
        }
    }

    /**
     * Default's constructor never reads platformRandom, which is assigned after DEFAULT in static
     * initialization order.
     */
    public static final Default DEFAULT = new Default(null);

    public static final RandomSource getPlatformRandom() {
        return platformRandom;
    }

    private static final RandomSource platformRandom = PlatformSupport.INSTANCE.defaultRandom();
}
