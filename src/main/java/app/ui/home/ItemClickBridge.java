package app.ui.home;

import android.view.View;

import androidx.annotation.NonNull;

import yh.k_2;

/**
 * Forwards adapter clicks to the owning holder, which re-posts them as a position and view event.
 */
public final class ItemClickBridge implements IssueAdapter.ItemClickListener {

    @NonNull
    public final IssueListHolder holder;

    @Override
    @NonNull
    public k_2 onItemClick(int positionOfItemInList, View view) {
        this.holder.postViewEvent(positionOfItemInList, view);
        return k_2.a;
    }

    public ItemClickBridge(@NonNull IssueListHolder holder) {
        this.holder = holder;
    }

}
