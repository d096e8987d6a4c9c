package app.seq;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps an iterator in a sequence.
 */

abstract class IteratorSequences extends SequenceBase
{

    public static Sequence asSequence(final Iterator iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        return constrainOnce(new Sequence() {
            @Override
            public Iterator iterator() {
                // Returns the same iterator every time, so a second pass sees no elements that the
                // first pass already consumed.
                return iterator;
            }
        });
    }

    // Wraps the sequence in a ConstrainedOnceSequence unless it already is one
    public static final Sequence constrainOnce(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return !(sequence instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence(sequence) : sequence;
    }


}
