/*
 * Enforces single use by holding the sequence in an atomic reference that the first iterator()
 * call empties. A null reference means the sequence was already handed out.
 */
package app.seq;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a sequence so that it can be iterated only once: the first iterator() call hands out the
 * wrapped sequence's iterator, every later call throws IllegalStateException.
 */
public final class ConstrainedOnceSequence implements Sequence {

    private final AtomicReference<Sequence> sequenceRef;

    public ConstrainedOnceSequence(Sequence sequence) {
        // Null is rejected here, because a null reference already means consumed.
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequenceRef = new AtomicReference<>(sequence);
    }

    @Override
    public Iterator iterator() {
        // The swap makes sure only one caller, even among racing threads, gets the sequence.
        Sequence sequence = sequenceRef.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return sequence.iterator();
    }
}
