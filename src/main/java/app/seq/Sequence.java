package app.seq;

import java.util.Iterator;

/**
 * A lazily evaluated collection of values, read through the iterator it returns.
 */
public interface Sequence {

    /**
     * Returns an iterator over the values of this sequence.
     */
    Iterator iterator();
}
