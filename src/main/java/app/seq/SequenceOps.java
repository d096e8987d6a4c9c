package app.seq;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Operations that wrap, transform and collect sequences.
 */

abstract class SequenceOps extends SequenceOpsBase {

    /**
     * Creates an [Iterable] instance that wraps the original sequence returning its elements when being iterated.
     */
    public static Iterable asIterable(final Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        final class SequenceIterable implements Iterable, KMappedMarker {
            @Override
            public Iterator iterator() {
                // Each for-each loop asks the sequence for a new iterator, so single-use sequences
                // stay single-use.
                return sequence.iterator();
            }
        }
        return new SequenceIterable();
    }

    /**
     * Returns a sequence which applies the given [transform] function to each element
     * of the given sequence on its iteration.*/

    public static Sequence mapSequence(final Sequence sequence, final Function1 transform) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(transform, "transform");
        // The result is lazy: transform runs only when elements are pulled.
        return new TransformingSequence(sequence, transform);
    }

    /**
     * Returns a [List] containing all elements of the original sequence.*/

    public static List toList(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Iterator iterator = sequence.iterator();

        // Empty and single-element sequences return through CollectionsKt, and only two or more elements
        // build a new ArrayList.
        if (!iterator.hasNext())
            return CollectionsKt.emptyList();

            Object first = iterator.next();
            if (!iterator.hasNext())
                return CollectionsKt.listOf(first);

            ArrayList list = new ArrayList();
            list.add(first);

            // Drains the iterator to its end, so an endless sequence never returns.
            while (iterator.hasNext()) {
                list.add(iterator.next());
            }

        return list;
    }
}
