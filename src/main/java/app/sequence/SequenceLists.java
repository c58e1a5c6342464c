/*
 * Drains a sequence into a list, copying elements in iteration order into an ArrayList.
 */
package app.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class SequenceLists extends SequenceBase {
    public SequenceLists() {
        super();
    }

    public static final <T> List<T> toList(Sequence<? extends T> sequence) {
        ArrayList list = new ArrayList<>();
        for (Iterator<? extends T> iterator = sequence.iterator(); iterator.hasNext();) {
            Object element = iterator.next();
            list.add(element);
        }
        // Returns an empty list for 0 elements, a single-element list for 1, and the ArrayList
        // itself otherwise.
        return CollectionsKt.optimizeReadOnlyList(list);
    }


}
