/*
 * Adapts a java.util.Random, supplied by subclasses through getImpl, to RandomSource by forwarding
 * each call to it; nextBits takes its bits from one nextInt through RandomUtils.takeBits.
 */
package app.random;

import java.util.Random;

public abstract class AbstractRandom extends RandomSource {

    public abstract Random getImpl();

    @Override
    public int nextBits(int bitCount) {
        return RandomUtils.takeBits(getImpl().nextInt(), bitCount);
    }

    @Override
    public int nextInt() {
        return getImpl().nextInt();
    }

    @Override
    public int nextIntBounded(int until) {
        return getImpl().nextInt(until);
    }

    @Override
    public double nextDouble() {
        return getImpl().nextDouble();
    }
}
