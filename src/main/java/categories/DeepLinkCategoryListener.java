package categories;

import catalog.Category;

import kotlin.jvm.internal.Intrinsics;

import yh.k_2;

/**
 * Forwards deep-link taps to the picker holder. Long presses do nothing here.
 */
public final class DeepLinkCategoryListener implements CategoryAdapter.OnCategoryActionListener {
    public final CategoryPickerHolder handler;

    @Override
    public final k_2 onDeepLinkClick(String deepLink) {
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        this.handler.postStringEvent(deepLink);
        return k_2.a;
    }

    @Override
    public final k_2 onCategoryLongClick(Category category, int position) {
        return k_2.a;
    }

    public DeepLinkCategoryListener(CategoryPickerHolder categoryPickerHolder) {
        this.handler = categoryPickerHolder;
    }
}
