/*
 * Runs a sequence builder block one step at a time, as a state machine driven by hasNext and next.
 * hasNext resumes the stored continuation only when nothing is pending. The block then does one of
 * three things: it calls yieldValue or yieldAllIterator, which store what was yielded with the
 * continuation that comes next and then suspend, or it completes, and resumeWith marks the
 * iteration done. next only hands out what hasNext prepared, and calls hasNext first when nothing
 * is ready. setNextStep must supply the first continuation before the first hasNext.
 */
package app.seq;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * The iterator a sequence builder block yields into. It is also the block's completion: each
 * hasNext() resumes the block until it yields a value, yields a non-empty iterator, or completes.
 */
final class BuilderIterator extends SequenceBuilder implements Iterator, Continuation, KMappedMarker {

    /** No value is ready; the block must be resumed. */
    private static final int STATE_NOT_READY = 0;
    /** An iterator was yielded; it must be asked whether it has another value. */
    private static final int STATE_MANY_NOT_READY = 1;
    /** An iterator was yielded and has a next value. */
    private static final int STATE_MANY_READY = 2;
    /** A single value was yielded and is waiting in nextValue. */
    private static final int STATE_READY = 3;
    /** The block has completed. */
    private static final int STATE_DONE = 4;
    /** The block is running, or threw while it was running. */
    private static final int STATE_FAILED = 5;

    private int state = STATE_NOT_READY;
    private Object nextValue;
    private Iterator nextIterator;
    /**
     * Continuation that resumes the block after its last yield. It is null while the block runs
     * and after it completes.
     */
    private Continuation nextStep;

    BuilderIterator() {
    }

    public final void setNextStep(Continuation nextStep) {
        this.nextStep = nextStep;
    }

    @Override
    public boolean hasNext() {
        while (true) {
            switch (state) {
                case STATE_NOT_READY:
                    break;
                case STATE_MANY_NOT_READY:
                    if (nextIterator.hasNext()) {
                        state = STATE_MANY_READY;
                        return true;
                    }
                    // Drops the exhausted iterator, then resumes the block for whatever follows
                    // it.
                    nextIterator = null;
                    break;
                case STATE_DONE:
                    return false;
                case STATE_READY:
                case STATE_MANY_READY:
                    return true;
                default:
                    throw exceptionalState();
            }
            // Stays Failed unless the block yields or completes while it runs.
            state = STATE_FAILED;
            Continuation step = nextStep;
            // Throws a null-pointer error when setNextStep was never called.
            Intrinsics.checkNotNull(step);
            // Cleared before resuming; the next yield sets a new step, so a step is never resumed
            // twice.
            nextStep = null;
            // Runs the block on this thread, since getContext has no dispatcher, and returns at
            // the next yield or at completion. Example: a block yields 1, then all of [2, 3].
            // hasNext resumes it, and yieldValue sets Ready; next returns 1. hasNext resumes
            // again, and the yield-all sets ManyReady; next returns 2. Then 3 comes from the
            // iterator without resuming the block. The last hasNext finds the iterator empty,
            // resumes the block, and its completion sets Done.
            step.resumeWith(Unit.INSTANCE);
        }
    }

    @Override
    public Object next() {
        switch (state) {
            case STATE_NOT_READY:
            case STATE_MANY_NOT_READY:
                return nextNotReady();
            case STATE_MANY_READY:
                // Goes back to ManyNotReady so that the next hasNext asks the iterator again.
                state = STATE_MANY_NOT_READY;
                return nextIterator.next();
            case STATE_READY:
                state = STATE_NOT_READY;
                Object result = nextValue;
                // Cleared so that the iterator holds no reference to a value it already handed
                // out.
                nextValue = null;
                return result;
            default:
                throw exceptionalState();
        }
    }

    private Object nextNotReady() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // hasNext has left Ready or ManyReady in place, so this second call returns without
        // recursing further.
        return next();
    }

    private RuntimeException exceptionalState() {
        switch (state) {
            case STATE_DONE:
                return new NoSuchElementException();
            case STATE_FAILED:
                return new IllegalStateException("Iterator has failed.");
            default:
                return new IllegalStateException("Unexpected state of the iterator: " + state);
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object yieldValue(Object value, Continuation completion) {
        nextValue = value;
        state = STATE_READY;
        nextStep = completion;
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @Override
    public Object yieldAllIterator(Iterator iterator, Continuation completion) {
        // An empty iterator yields nothing, so the block goes on without suspending.
        if (!iterator.hasNext()) {
            return Unit.INSTANCE;
        }
        nextIterator = iterator;
        state = STATE_MANY_READY;
        nextStep = completion;
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    /**
     * Called when the block completes: a failure is rethrown to the caller of hasNext().
     */
    @Override
    public void resumeWith(Object result) {
        ResultKt.throwOnFailure(result);
        state = STATE_DONE;
    }

    @Override
    public CoroutineContext getContext() {
        // An empty context has no dispatcher and no job.
        return EmptyCoroutineContext.INSTANCE;
    }
}
