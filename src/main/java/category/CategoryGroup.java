/*
 * Immutable holder for a titled group of categories with a description, an item count and a JSON
 * size object; the constructor rejects null object arguments before storing anything.
 */
package category;

import app.model.Category;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class CategoryGroup {
    public final String title;

    public final String description;

    public final int count;

    public final JSONObject size;

    public final ArrayList<Category> categories;

    public CategoryGroup(String title, String description, int count, JSONObject size, String deepLink,
                         ArrayList<Category> categories) {
        // Every object argument is checked before any field is assigned, so a null in any of them
        // throws and no partly built group is left.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(size, "size");
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        Intrinsics.checkNotNullParameter(categories, "categories");

        this.title = title;
        this.description = description;
        this.count = count;
        this.size = size;
        // The list is stored by reference, so later changes the caller makes to it show through
        // this group.
        this.categories = categories;
    }
}
