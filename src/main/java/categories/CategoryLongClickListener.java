/*
 * Forwards a long press on a category row to the listener, along with the category and position
 * fixed at construction.
 */
package categories;

import android.view.View;

import categories.CategoryAdapter.OnCategoryActionListener;

import app.model.Category;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryLongClickListener implements View.OnLongClickListener {
    public final CategoryAdapter.OnCategoryActionListener listener;
    public final Category category;
    public final int position;

    @Override
    public final boolean onLongClick(View view) {
        OnCategoryActionListener onCategoryActionListener = (OnCategoryActionListener) this.listener;
        Category category = (Category) this.category;
        int position = (int) this.position;
        // The category is checked only here, so a null one fails when the row is pressed, not when
        // this listener is built.
        Intrinsics.checkNotNullParameter(category, "$category");
        // A null listener turns the press into a no-op, but the press is still consumed.
        if (onCategoryActionListener != null) {
            onCategoryActionListener.onCategoryLongClick(category, position);
        }
        // Returning true consumes the long press.
        return true;
    }

    public CategoryLongClickListener(CategoryAdapter.OnCategoryActionListener onCategoryActionListener, Category category, int i) {
        this.listener = onCategoryActionListener;
        this.category = category;
        this.position = i;
    }
}
