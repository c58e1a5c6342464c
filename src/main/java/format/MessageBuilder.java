package format;

/**
 * Appends the parts in order to the given builder, whose capacity the caller sized for them, and
 * returns the text.
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static String build(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
