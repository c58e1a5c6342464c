/*
 * Forwards IssueAdapter callbacks to the owning IssueListHolder: an item click posts a view event
 * with its index and view, and a refresh posts the section's deepLink.
 */
package ui.issue;

import android.view.View;

import kotlin.Unit;

public final class IssueClickBridge implements IssueAdapter.IssueListener {
    @Override
    public Unit onItemClick(int index, View v) {
        this.owner.postViewEvent(index, v);
        return Unit.INSTANCE;
    }

    @Override
    public void onRefresh() {
        this.owner.postStringEvent(this.holder.deepLink);
    }

    public IssueClickBridge(IssueListHolder owner, IssueSection holder) {
        this.owner = owner;
        this.holder = holder;
    }
    public final IssueListHolder owner;
    public final IssueSection holder;
}
