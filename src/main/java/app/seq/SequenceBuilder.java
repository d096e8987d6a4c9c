package app.seq;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import java.util.Iterator;

/**
 * Receiver of a sequence builder block; the values it yields are handed to the iterator being built.
 */

public abstract class SequenceBuilder {
    /** Yields a single value to the [Iterator] being built.*/

    public abstract Object yieldValue(Object value, Continuation completion);

    /** Yields a collection of values to the [Iterator] being built.
     *  The sequence of elements is iterated using provided `iterator`.*/

   public abstract Object yieldAllIterator(Iterator iterator, Continuation completion);

   public final Object yieldAll(Sequence elements, Continuation completion) {
        Object object = this.yieldAllIterator(elements.iterator(), completion);
        // pass the suspension marker through unchanged
        if (object == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return object;
        }
        // Any result other than the suspension marker is replaced by Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
