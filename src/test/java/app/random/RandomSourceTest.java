/*
 * These tests check nextIntRange for RandomSource.DEFAULT and ThreadLocalRandomImpl over normal,
 * single-value and int-overflowing ranges. They also check that empty ranges are rejected and that
 * DEFAULT comes back as the same instance after Java serialization. Scripted feeds nextIntRange a
 * fixed queue of ints so that the exact retry and bit-selection steps can be traced.
 */
package app.random;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;

import org.junit.Test;

public class RandomSourceTest {

    @Test
    public void drawsStayInRangeAndDefaultSurvivesSerialization() throws Exception {
        // Small, power-of-two, single-value, 2^31 (overflows to MIN_VALUE) and negative-overflow spans.
        int[][] ranges = {{5, 8}, {-3, 5}, {7, 8}, {-1, Integer.MAX_VALUE}, {Integer.MIN_VALUE, 10}, {Integer.MIN_VALUE, Integer.MAX_VALUE}};
        for (RandomSource source : new RandomSource[] {RandomSource.DEFAULT, new ThreadLocalRandomImpl()}) {
            for (int[] r : ranges) {
                Set<Integer> seen = new HashSet<>();
                for (int i = 0; i < 2000; i++) {
                    int v = source.nextIntRange(r[0], r[1]);
                    // Each draw must lie in the half-open range [from, until).
                    assertTrue(Arrays.toString(r) + " gave " + v, v >= r[0] && v < r[1]);
                    seen.add(v);
                }
                // For the overflowing ranges r[1] - r[0] wraps negative, so only the in-range
                // check above applies to them. A single-value range needs just one distinct value.
                assertTrue(seen.size() >= Math.min(3, r[1] - r[0]));
            }
            for (int until : new int[] {3, 2}) {
                try {
                    // until equal to from (an empty range) and until below from must both throw.
                    source.nextIntRange(3, until);
                    fail("empty range");
                } catch (IllegalArgumentException expected) {
                }
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(RandomSource.DEFAULT);
        // Deserializing gives back the very same DEFAULT object, not a copy.
        assertSame(RandomSource.DEFAULT, new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
    }

    /** Scripted ints, so the retry and bit rules of nextIntRange can be checked exactly. */
    static final class Scripted extends AbstractRandom {
        /**
         * Every Random returned by getImpl pops from this one deque. An extra draw would find it
         * empty and throw, so the number of draws is checked implicitly.
         */
        final Deque<Integer> ints;

        Scripted(Integer... values) {
            ints = new ArrayDeque<>(Arrays.asList(values));
        }

        @Override
        public Random getImpl() {
            return new Random() {
                @Override
                public int nextInt() {
                    return ints.pop();
                }
            };
        }
    }

    @Test
    public void nextIntRangeRetriesBiasedDrawsAndUsesTopBitsForPowersOfTwo() {
        // Span 3: -1 >>> 1 = MAX_VALUE lies in the last, incomplete block of 3 and is retried;
        // 10 >>> 1 = 5 gives 5 % 3 = 2.
        Scripted scripted = new Scripted(-1, 10);
        // The retried draw is followed by 10 >>> 1 = 5, and 5 % 3 = 2, so the result is 10 + 2 =
        // 12.
        assertEquals(12, scripted.nextIntRange(10, 13));
        // An empty queue shows that exactly two draws were used.
        assertTrue(scripted.ints.isEmpty());
        // Span 8 takes the top 3 bits: 0xA0000000 -> 0b101 = 5.
        assertEquals(1, new Scripted(0xA0000000).nextIntRange(-4, 4));
        // Span 1 takes no bits at all.
        assertEquals(7, new Scripted(-1).nextIntRange(7, 8));
        // Overflowing span: draws outside [from, until) are skipped.
        assertEquals(100, new Scripted(-5, 100).nextIntRange(-2, Integer.MAX_VALUE));
    }
}
