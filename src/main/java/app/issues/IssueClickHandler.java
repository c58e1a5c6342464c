/*
 * Adapts IssueActionListener to an IssueListHolder: item actions forward position and view through
 * postViewEvent, and retry posts the section's deepLink string through postStringEvent.
 */
package app.issues;

import android.view.View;

import kotlin.Unit;

public final class IssueClickHandler implements IssueAdapter.IssueActionListener {
   public final IssueListHolder owner;
   public final IssueSection holder;

   @Override
   public Unit onItemAction(int position, View v) {
      this.owner.postViewEvent(position, v);
      return Unit.INSTANCE;
   }

   @Override
   public void onRetry() {
      this.owner.postStringEvent(this.holder.deepLink);
   }

   public IssueClickHandler(IssueListHolder owner, IssueSection holder) {
      super();
      this.owner = owner;
      this.holder = holder;
   }
}
