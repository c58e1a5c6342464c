/*
 * Adds a string to one list, stores a second list in a map under an integer key, and returns a new
 * empty list sized to initialCapacity.
 */
package imaging;

import java.util.ArrayList;
import java.util.HashMap;

public final class ListMapUtils {
    public static ArrayList addAndPutList(final ArrayList list, final String obj, final int key, final HashMap hashMap, final ArrayList list2, final int initialCapacity) {
        list.add(obj);
        hashMap.put(key, list2);
        return new ArrayList<>(initialCapacity);
    }
}
