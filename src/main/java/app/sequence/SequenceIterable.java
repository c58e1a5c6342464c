/*
 * Presents a Kotlin Sequence as a Java Iterable by asking the source for an iterator on every
 * iterator() call, so a once-only source fails on a second loop.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class SequenceIterable implements Iterable<Object>, KMappedMarker {

    public SequenceIterable(Sequence source) {
        this.source = source;
    }

    public final Sequence source;

    @Override
    public Iterator<Object> iterator() {
        return this.source.iterator();
    }

}
