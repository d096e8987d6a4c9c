/*
 * Holds platform-dependent factories behind one shared INSTANCE. The protected constructor limits
 * creation to this package and to subclasses.
 */
package platform;

import app.random.RandomSource;
import app.random.ThreadLocalRandomImpl;

/**
 * Platform-specific pieces: here, the random source that RandomSource.Default forwards to.
 */
public class PlatformSupport {

    public static final PlatformSupport INSTANCE = new PlatformSupport();

    protected PlatformSupport() {
    }

    /**
     * Returns a new random source backed by a per-thread java.util.Random. It never reads
     * RandomSource.DEFAULT, so it is safe to call while RandomSource initialises.
     */
    public RandomSource defaultRandom() {
        return new ThreadLocalRandomImpl();
    }
}
