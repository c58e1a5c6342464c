package feed;

/**
 * Holds a single string. Null is not rejected here.
 */
public final class LinkItem {
    public final String value;

    public LinkItem(String value) {
        this.value = value;
    }
}
