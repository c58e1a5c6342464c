/*
 * A plain mutable holder for a named item with an id, a thumbnail string and a deep link.
 */
package app.item;

public final class DeepLinkItem {

    public String deepLink;

    public String name;

    public int id;

    public String thumb;

    public DeepLinkItem(String name, int id, String thumb, String deepLink) {
        this.name = name;
        this.id = id;
        this.thumb = thumb;
        this.deepLink = deepLink;
    }
}
