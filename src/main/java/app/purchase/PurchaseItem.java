/*
 * Plan record for the paywall list: five strings are checked non-null and fixed at construction,
 * and selected is the one mutable field, which PlansAdapter reads to draw a row as picked.
 */
package app.purchase;

import kotlin.jvm.internal.Intrinsics;

/**
 * One purchase plan. selected is the list's pick state and is changed in place.
 */
public final class PurchaseItem {
    public final String id;
    public final String title;
    public final String description;
    public final String price;
    public final String type;
    /**
     * Not final, so the same object can be flipped in place; a list showing it must be redrawn
     * before the change appears.
     */
    public boolean selected;

    public PurchaseItem(String id, String title, String description, String price, String type, boolean selected) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.title = title;
        this.description = description;
        this.price = price;
        this.type = type;
        this.selected = selected;
    }
}
