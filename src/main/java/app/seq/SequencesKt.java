/*
 * Public facade in which each method forwards to a helper class: iteratorOf and sequenceOf build
 * from a coroutine block, with sequenceOf starting the block afresh for each iterator; asSequence
 * wraps an iterator through constrainOnce; asIterable, mapSequence and toList adapt, lazily map
 * and collect a sequence.
 */
package app.seq;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Static entry points for building, wrapping, mapping and collecting sequences.
 */

public abstract class SequencesKt extends SequenceOps {
    public static Iterator iteratorOf(Function2 block) {
        return SequenceBuilders.buildIterator(block);
    }

    public static Sequence sequenceOf(Function2 block) {
        return SequenceBuilders.buildSequence(block);
    }

    public static Sequence asSequence(Iterator iterator) {
        return IteratorSequences.asSequence(iterator);
    }

    public static Iterable asIterable(Sequence sequence) {
        return SequenceOps.asIterable(sequence);
    }

    public static Sequence mapSequence(Sequence sequence, Function1 transform) {
        return SequenceOps.mapSequence(sequence, transform);
    }

    public static List toList(Sequence sequence) {
        return SequenceOps.toList(sequence);
    }
}
