package app.random;

import java.util.Random;

import runtime.Checks;

public final class ThreadLocalRandomImpl extends AbstractRandom {

    private final ImplStorage implStorage = new ImplStorage();

    @Override
    public Random getImpl() {
        // A null here stops the call at the check; any non-Random object fails the cast with
        // ClassCastException.
        Object object = implStorage.get();
        Checks.checkNotNull(object, "implStorage.get()");
        return (Random) object;
    }

}
