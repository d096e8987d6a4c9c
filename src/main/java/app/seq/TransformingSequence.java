/*
 * Lazy mapping view over another sequence: nothing is transformed until iteration, and each next
 * pulls one source element and passes it through the transformer. Every iterator call opens a
 * fresh source iterator, so the source is walked again and the transformer reruns per element each
 * time. The static getters expose the wrapped sequence and function, and removal throws.
 */
package app.seq;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class TransformingSequence implements Sequence {

    private final Sequence sequence;
    private final Function1 transformer;


    public TransformingSequence(Sequence sequence, Function1 transformer) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.sequence = sequence;
        this.transformer = transformer;
    }

    public static final Sequence getSequence(TransformingSequence receiver) {
        return receiver.sequence;
    }

    public static final Function1 getTransformer(TransformingSequence receiver) {
        return receiver.transformer;
    }

    @Override
    public Iterator iterator() {
        return new TransformingIterator();
    }


    private final class TransformingIterator implements Iterator, KMappedMarker {
            final Iterator iterator = sequence.iterator();
            TransformingIterator () {
            }

        @Override
        public boolean hasNext() {
            // Defers to the source, so the mapped sequence has exactly the source's length.
            return iterator.hasNext();
        }

        @Override
        public Object next() {
            return transformer.invoke(iterator.next());
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");

        }
    }




}
