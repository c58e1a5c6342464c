/*
 * Row holder for a CategoryInfo item. Its adapter and categories fields start null and are left
 * for other code to set.
 */
package categories;

import android.view.View;

import app.category2.CategoryInfo;

import app.feed2.BaseEventHolder;

import app.model.Category;

import java.util.ArrayList;

public final class CategoryPickerHolder extends BaseEventHolder<CategoryInfo> {
    public CategoryAdapter adapter;
    public ArrayList<Category> categories;
    public final View itemView;

    public CategoryPickerHolder(View view) {
        super(view);
        this.itemView = view;
    }
}
