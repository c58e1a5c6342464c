/*
 * Holds a JSON object together with a list of Category values. The constructor rejects a null
 * value in any of its three arguments before it assigns the two fields.
 */
package app.category2;

import java.util.ArrayList;

import org.json.JSONObject;

import app.model.Category;

public final class CategoryInfo {
    public final JSONObject size;
    public final ArrayList<Category> categories;

    public CategoryInfo(JSONObject size, String deepLink, ArrayList<Category> categories) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(size, "size");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categories, "categories");
        this.size = size;
        this.categories = categories;
    }
}
