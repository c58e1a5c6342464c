package concat;

/**
 * Joins two strings through the given builder, whose capacity the caller sized for both.
 */
public final class StringPair {
    private StringPair() {
    }

    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
