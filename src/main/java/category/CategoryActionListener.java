package category;

import app.model.Category;

import categories.CategoryAdapter;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import navigation.UnfollowRequest;

import org.greenrobot.eventbus.EventBus;

public final class CategoryActionListener implements CategoryAdapter.OnCategoryActionListener {
    public final CategoryViewHolder owner;

    @Override
    public Unit onDeepLinkClick(String deepLink) {
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        owner.postStringEvent(deepLink);
        return Unit.INSTANCE;
    }

    @Override
    public Unit onCategoryLongClick(Category category, int position) {
        // A long click is posted on the default EventBus as an UnfollowRequest with the category's id,
        // title and adapter position. Every registered subscriber for that type receives it.
        UnfollowRequest item = new UnfollowRequest(category.id, category.title, position, true);
        EventBus.getDefault().post(item);
        return Unit.INSTANCE;
    }

    public CategoryActionListener(CategoryViewHolder owner) {
        this.owner = owner;
    }
}
