package app.sequence;

import java.util.Iterator;

import ji.a_2;
import app.sequence.b_2;

/**
 * Adapts a sequence to Iterable. Each iterator() call delegates to the source sequence.
 */
public final class SequenceIterable implements Iterable<Object>, a_2 {

    public SequenceIterable(b_2 source) {
        this.source = source;
    }

    public final b_2 source;

    @Override
    public Iterator<Object> iterator() {
        return this.source.iterator();
    }

}
