package app.seq;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

abstract class SequenceBuilders {
     public static Iterator buildIterator(final Function2 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        final BuilderIterator iterator = new BuilderIterator();
        final Continuation nextStep = IntrinsicsKt.createCoroutineUnintercepted(block, iterator, iterator);
        // The iterator is passed twice to createCoroutineUnintercepted, and its result must be set as nextStep before
        // the iterator is returned.
        iterator.setNextStep(nextStep);

        return iterator;
    }


    public static Sequence buildSequence(final Function2 block) {
        Intrinsics.checkNotNullParameter(block, "block");

        return new Sequence() {
            @Override
            public Iterator iterator() {
                // Each iteration gets its own iterator and state, so iterations do not affect one
                // another.
                return SequencesKt.iteratorOf(block);
            }
        };
    }


}
