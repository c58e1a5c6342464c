package app.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * A category tile: liked holds the item's "is_followed" flag, color the "#"-prefixed
 * "light_txtcolor" and image the background URL picked for the device. selected is the
 * screen's own pick state and starts false.
 */
public final class Category {
    public int id;
    public String title;
    public boolean liked;
    public String color;
    public String image;
    public String deepLink;
    public boolean selected;

    public Category(int id, String title, boolean liked, String color, String image, String deepLink) {
        this(id, title, liked, color, image, deepLink, false, 64);
    }

    // A set bit 64 in mask gives selected its default, false (callers pass false, 64).
    public Category(int id, String title, boolean liked, String color, String image, String deepLink, boolean selected, int mask) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(color, "color");
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        this.id = id;
        this.title = title;
        this.liked = liked;
        this.color = color;
        this.image = image;
        this.deepLink = deepLink;
        this.selected = (mask & 64) != 0 ? false : selected;
    }
}
