/*
 * Holds the category list and adapter for a CategoryGroup row and keeps them in step with unfollow
 * events. When a CategoryUnfollowedEvent arrives, its value is removed from the list and the whole
 * adapter is redrawn. Registration on the default EventBus is tied to the attach and detach
 * callbacks set up in the constructor.
 */
package category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed2.BaseEventHolder;
import app.model.Category;

import categories.CategoryAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import navigation.CategoryUnfollowedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Each holder subscribes itself to the default EventBus while its view is attached, so every
 * attached holder gets every CategoryUnfollowedEvent.
 */
public final class CategoryViewHolder extends BaseEventHolder<CategoryGroup> {
    public final View itemView;

    public CategoryAdapter adapter;

    public ArrayList<Category> categories;

    /**
     * With no thread mode given, EventBus runs this on the posting thread, so the list change and
     * redraw happen on whichever thread posts the event.
     */
    @Subscribe
    public final void onUnFollowSuccess(CategoryUnfollowedEvent unFollowCategorySuccess) {
        Intrinsics.checkNotNullParameter(unFollowCategorySuccess, "unFollowCategorySuccess");
        // Both categories and adapter must be assigned before a CategoryUnfollowedEvent arrives. Otherwise
        // the property-access exception is thrown.
        ArrayList<Category> arrayList = categories;
        if (arrayList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categories");
            throw null;
        }
        // remove(Object) drops only the first element equal to the event value and does nothing
        // when none matches; matching relies on Category's equals.
        arrayList.remove(unFollowCategorySuccess.value);
        RecyclerView.Adapter adapter1 = adapter;
        if (adapter1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // A full refresh is used, so the removed row's position is never needed.
        adapter1.notifyDataSetChanged();
    }

    public CategoryViewHolder(View view) {
        super(view);

        itemView = view;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The isRegistered check avoids EventBus throwing for a subscriber registered
                // twice when the same view is attached again.
                if (!EventBus.getDefault().isRegistered(CategoryViewHolder.this)) {
                    EventBus.getDefault().register(CategoryViewHolder.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregistering on detach means holders whose views are off screen stop receiving
                // events.
                EventBus.getDefault().unregister(CategoryViewHolder.this);
            }
        });
    }
}
