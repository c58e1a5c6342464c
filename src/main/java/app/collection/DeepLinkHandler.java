package app.collection;

import org.greenrobot.eventbus.EventBus;

import app.model.Category;
import app.ui.model.DeepLinkEvent;
import categories.CategoryAdapter;
import kotlin.Unit;

/**
 * Forwards deep-link clicks as DeepLinkEvents on the default bus. Category long clicks are
 * ignored.
 */
public final class DeepLinkHandler implements CategoryAdapter.OnCategoryActionListener {

    public DeepLinkHandler() {
    }

    @Override
    public Unit onDeepLinkClick(String deepLink) {
        EventBus.getDefault().post(new DeepLinkEvent(deepLink));
        return Unit.INSTANCE;
    }

    @Override
    public Unit onCategoryLongClick(Category category, int position) {
        return Unit.INSTANCE;
    }

}
