package app.seq;

import java.util.Iterator;

import app.functional.p_2;

import ta.m_2;

abstract class SequenceBuilders {
     public static Iterator buildIterator(final p_2 block) {
        m_2.f(block, "block");
        final BuilderIterator iterator = new BuilderIterator();
        final ka.d_2 nextStep = la.b_2.a(block, iterator, iterator);
        // The iterator is passed twice to la.b_2.a, and its result must be set as nextStep before
        // the iterator is returned.
        iterator.setNextStep(nextStep);

        return iterator;
    }


    public static Sequence buildSequence(final p_2 block) {
        m_2.f(block, "block");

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
