/*
 * Stores a list in a map under an integer key, then returns a new list sized to initialCapacity
 * that already holds obj.
 */
package imaging;

import java.util.ArrayList;
import java.util.HashMap;

public final class MapListUtils {
    public static ArrayList putAndCreateList(final int key, final HashMap hashMap, final ArrayList list, final int initialCapacity, final String obj) {
        hashMap.put(key, list);
        final ArrayList list2 = new ArrayList<>(initialCapacity);
        list2.add(obj);
        return list2;
    }
}
