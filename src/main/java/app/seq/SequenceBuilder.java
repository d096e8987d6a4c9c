package app.seq;

import ha.x_2;

import java.util.Iterator;

/**
 * Receiver of a sequence builder block; the values it yields are handed to the iterator being built.
 */

public abstract class SequenceBuilder {
    /** Yields a single value to the [Iterator] being built.*/

    public abstract Object yieldValue(Object value, ka.d_2 completion);

    /** Yields a collection of values to the [Iterator] being built.
     *  The sequence of elements is iterated using provided `iterator`.*/

   public abstract Object yieldAllIterator(Iterator iterator, ka.d_2 completion);

   public final Object yieldAll(Sequence elements, ka.d_2 completion) {
        Object iterator = elements.iterator();
        Object object = this.yieldAllIterator((Iterator)iterator, completion);
        // pass the suspension marker through unchanged
        if (object == la.b_2.c()) {
            return object;
        }
        // Any result other than the suspension marker is replaced by x_2.a.
        return x_2.a;
    }
}
