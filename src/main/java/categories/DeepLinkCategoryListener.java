/*
 * Listener for category rows inside a CategoryPickerHolder: it passes deep links to the holder's
 * postStringEvent and ignores long presses.
 */
package categories;

import app.model.Category;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class DeepLinkCategoryListener implements CategoryAdapter.OnCategoryActionListener {
    public final CategoryPickerHolder handler;

    @Override
    public final Unit onDeepLinkClick(String deepLink) {
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        this.handler.postStringEvent(deepLink);
        return Unit.INSTANCE;
    }

    /**
     * Long presses do nothing here beyond returning Unit.
     */
    @Override
    public final Unit onCategoryLongClick(Category category, int position) {
        return Unit.INSTANCE;
    }

    public DeepLinkCategoryListener(CategoryPickerHolder categoryPickerHolder) {
        this.handler = categoryPickerHolder;
    }
}
