package app.text;

/**
 * Immutable holder for a single string.
 */
public final class TextValue {
    /**
     * Final, so the string cannot be reassigned after construction.
     */
    public final String value;

    public TextValue(String initial) { this.value = initial; }
}
