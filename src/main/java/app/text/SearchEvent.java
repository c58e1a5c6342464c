package app.text;

/**
 * Immutable holder for a single string.
 */
public final class SearchEvent {
    /**
     * Final, so the string cannot be reassigned after construction.
     */
    public final String value;

    public SearchEvent(String initial) { this.value = initial; }
}
