/*
 * Immutable wrapper around one string value, which may be null.
 */
package feed;

public final class Keyword {
    public final String value;

    public Keyword(String value) {
        this.value = value;
    }
}
