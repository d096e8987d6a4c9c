/*
 * Each calling thread gets a Random of its own, so threads never share a generator.
 */
package app.random;

import java.util.Random;

/**
 * Gives each thread its own java.util.Random, created on the thread's first get().
 */
public final class ImplStorage extends ThreadLocal<Random> {

    @Override
    protected Random initialValue() {
        return new Random();
    }
}
