package app.random;

import java.util.Random;

import runtime.Checks;

public final class ThreadLocalRandomImpl extends AbstractRandom {

    private final ImplStorage implStorage = new ImplStorage();

    @Override
    public Random getImpl() {
        // A null here stops the call at the check.
        Random random = implStorage.get();
        Checks.checkNotNull(random, "implStorage.get()");
        return random;
    }

}
