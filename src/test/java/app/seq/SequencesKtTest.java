/*
 * These tests check the app's Kotlin-style sequence helpers from Java, including a suspending
 * builder driven by hand-written continuations. block builds the builder body as a state machine:
 * each item is yielded through the scope, and a COROUTINE_SUSPENDED result pauses it until
 * resumeWith continues at the saved index. The list ran records which items the body has reached,
 * so the tests can show that items are produced only on demand and that each new iteration reruns
 * the body.
 */
package app.seq;

import static org.junit.Assert.*;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import org.junit.Test;

public class SequencesKtTest {
    /**
     * Filled by the block's continuation as items are reached, and shared across every iteration
     * of one test.
     */
    final List<Object> ran = new ArrayList<>();

    /** A builder block: a Sequence item goes through yieldAll, others through yieldValue; reached items are noted in ran. */
    Function2<SequenceBuilder, Continuation<Object>, Object> block(Object... items) {
        // The continuation passes itself to each yield call, so the iterator resumes this same
        // object, and done is completed only after the last item.
        return (scope, done) -> new Continuation<Object>() {
            int next;

            Object run() {
                while (next < items.length) {
                    // next is advanced before yielding, so a resume continues with the following
                    // item and does not repeat the current one.
                    Object item = items[next++];
                    ran.add(item);
                    Object r = item instanceof Sequence ? scope.yieldAll((Sequence) item, this) : scope.yieldValue(item, this);
                    if (r == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return r;
                    }
                }
                // Returning Unit instead of the suspend marker tells the caller that the body has
                // finished.
                return Unit.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                if (run() != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    done.resumeWith(Unit.INSTANCE);
                }
            }

            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }
        }.run();
    }

    static Sequence seq(Object... values) {
        // Each iterator() call returns a fresh iterator, so this sequence can be iterated many
        // times.
        return () -> Arrays.asList(values).iterator();
    }

    @Test
    public void builtSequenceYieldsLazilyAndRestarts() {
        Sequence built = SequencesKt.sequenceOf(block("a", seq("b", "c"), seq(), "d"));
        // Building the sequence runs nothing. The body starts only on the first iteration.
        assertTrue(ran.isEmpty());
        Iterator it = built.iterator();
        assertEquals("a", it.next());
        // The body stopped at its first yield and has not run ahead.
        assertEquals(1, ran.size());
        assertTrue(it.hasNext());
        assertEquals("b", it.next());
        assertEquals("c", it.next());
        assertEquals("d", it.next());
        assertFalse(it.hasNext());
        try {
            it.next();
            fail("past the end");
        } catch (NoSuchElementException expected) {
        }
        // Every iteration runs the block again from the start.
        assertEquals(List.of("a", "b", "c", "d"), SequencesKt.toList(built));
        List<Object> viaIterable = new ArrayList<>();
        SequencesKt.asIterable(built).forEach(viaIterable::add);
        assertEquals(List.of("a", "b", "c", "d"), viaIterable);
        assertFalse(SequencesKt.iteratorOf(block()).hasNext());
    }

    @Test
    public void asSequenceIsSingleUseAndMapIsLazy() {
        Sequence once = SequencesKt.asSequence(List.of(1, 2, 3).iterator());
        AtomicInteger calls = new AtomicInteger();
        Sequence mapped = SequencesKt.mapSequence(once, x -> {
            calls.incrementAndGet();
            return (Integer) x * 10;
        });
        Iterator it = mapped.iterator();
        assertTrue(it.hasNext());
        // hasNext does not apply the mapping. It runs only inside next.
        assertEquals(0, calls.get());
        assertEquals(10, it.next());
        assertEquals(1, calls.get());
        // The lambda wraps the already-advanced iterator, so only the remaining two items are
        // mapped.
        assertEquals(List.of(20, 30), SequencesKt.toList(() -> it));
        try {
            // mapped.iterator() has already used the one iterator, so a second request throws.
            once.iterator();
            fail("second iterator");
        } catch (IllegalStateException expected) {
        }
        assertEquals(List.of(), SequencesKt.toList(seq()));
        assertEquals(List.of("x"), SequencesKt.toList(seq("x")));
    }
}
