/*
 * One click handler serves both category and keyword rows. The constructor overload picks kind 0
 * or 1, and onClick casts the stored callback and item back to the matching types before
 * forwarding the item's string.
 */
package adapters;

import android.view.View;

import feed.SearchCategory;
import feed.Keyword;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {

    // 0: category click, 1: keyword click
    public final int kind;

    public final Object callback;
    public final Object item;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                CategoryAdapter.CategorySelectListener callback = (CategoryAdapter.CategorySelectListener) this.callback;
                SearchCategory category = (SearchCategory) this.item;
                Intrinsics.checkNotNullParameter(category, "$category");

                // A null category listener is tolerated and the click is dropped.
                if (callback == null) {
                    return;
                }
                callback.onCategorySelected(category.deepLink);
                break;
            }
            // Reached for every kind other than 0. A null keyword listener fails the check below
            // with an exception instead of being skipped.
            default: {
                KeywordAdapter.KeywordListener listener = (KeywordAdapter.KeywordListener) this.callback;
                Keyword keyword = (Keyword) this.item;
                int i = KeywordAdapter.KeywordViewHolder.VIEW_TYPE;

                Intrinsics.checkNotNullParameter(listener, "$listener");
                Intrinsics.checkNotNullParameter(keyword, "$keyword");

                // Forwards keyword.value, the same text KeywordAdapter shows in the row.
                listener.onKeywordSelected(keyword.value);
            }
        }
    }

    public ItemClickListener(CategoryAdapter.CategorySelectListener callback, SearchCategory item) {
        this.kind = 0;
        this.callback = callback;
        this.item = item;
    }

    public ItemClickListener(KeywordAdapter.KeywordListener callback, Keyword item) {
        this.kind = 1;
        this.callback = callback;
        this.item = item;
    }
}
