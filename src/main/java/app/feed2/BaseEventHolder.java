/*
 * Gives RecyclerView row holders three helpers that each wrap their arguments in one event object
 * and post it on the default EventBus. Subclasses call these helpers from their own click or state
 * handlers, and nothing is stored between calls.
 */
package app.feed2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.model.DeepLinkEvent;
import app.ui.model.EventHandlerEvent;
import app.ui.model.IssueClickEvent;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseEventHolder<T> extends RecyclerView.ViewHolder {

    public BaseEventHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * All three helpers post through the same EventBus.getDefault() instance, so subscribers to these event
     * types hear every holder that extends this class.
     */
    public final void postIssueEvent(String issue_id, int issueItemId, boolean issueDelete, String state) {
        // A null issue_id throws here, before any event is built or posted.
        Intrinsics.checkNotNullParameter(issue_id, "issue_id");
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventHandlerEvent(issue_id, issueItemId, issueDelete, state));
    }

    public final void postStringEvent(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        org.greenrobot.eventbus.EventBus.getDefault().post(new DeepLinkEvent(string));
    }

    /**
     * Neither argument is checked, so a null view is passed into IssueClickEvent as it is.
     */
    public final void postViewEvent(int position, View view) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new IssueClickEvent(position, view));
    }

}
