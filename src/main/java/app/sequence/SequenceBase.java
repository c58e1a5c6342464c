/*
 * Turns an iterator into a Kotlin Sequence that hands back that same iterator and can be iterated
 * only once.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;
import kotlin.jvm.internal.Intrinsics;

public class SequenceBase {
    public SequenceBase() {
        super();
    }

    public static final <T> Sequence<T> asSequence(final Iterator<? extends T> $this$asSequence) {
        Intrinsics.checkNotNullParameter($this$asSequence, "$this$asSequence");
        Sequence<T> sequence = new Sequence<T>() {
            @Override
            public Iterator<T> iterator() {
                // Every call returns the one shared iterator, so a second pass would find it
                // already consumed.
                return (Iterator) $this$asSequence;
            }
        };
        Intrinsics.checkNotNullParameter(sequence, "$this$constrainOnce");
        // Wrap so the sequence can only be iterated once
        return !(sequence instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence<>(sequence) : sequence;
    }
}
