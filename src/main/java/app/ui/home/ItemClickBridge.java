/*
 * Adapts IssueAdapter's item-click callback to the holder's postViewEvent, so each item click is
 * posted on the EventBus as an IssueClickEvent carrying the position and the view.
 */
package app.ui.home;

import android.view.View;

import androidx.annotation.NonNull;

import kotlin.Unit;

public final class ItemClickBridge implements IssueAdapter.ItemClickListener {

    @NonNull
    public final IssueListHolder holder;

    @Override
    @NonNull
    public Unit onItemClick(int positionOfItemInList, View view) {
        this.holder.postViewEvent(positionOfItemInList, view);
        return Unit.INSTANCE;
    }

    public ItemClickBridge(@NonNull IssueListHolder holder) {
        this.holder = holder;
    }

}
