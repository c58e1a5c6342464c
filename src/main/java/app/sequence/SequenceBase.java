package app.sequence;

import java.util.Iterator;

import app.sequence.a_2;
import app.sequence.b_2;
import kotlin.jvm.internal.Intrinsics;

public class SequenceBase extends mc.a_2 {
    public SequenceBase() {
        super();
    }

    public static final <T> b_2<T> asSequence(final Iterator<? extends T> $this$asSequence) {
        Intrinsics.checkNotNullParameter($this$asSequence, "$this$asSequence");
        // Every iterator() call returns the same underlying iterator, so only the first pass sees
        // the elements.
        b_2<T> sequence = new b_2<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator) $this$asSequence;
            }
        };
        Intrinsics.checkNotNullParameter(sequence, "$this$constrainOnce");
        // Wrap so the sequence can only be iterated once
        return !(sequence instanceof a_2) ? new a_2<>(sequence) : sequence;
    }
}
