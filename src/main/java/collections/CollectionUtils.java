package collections;

import java.util.Arrays;
import java.util.List;

/**
 * Small collection helpers.
 */
public final class CollectionUtils {

    /** A fixed-size list of the given items, in order. */
    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return Arrays.asList(items);
    }
}
