/*
 * Holds a row of issues and refreshes single items when an issue finishes decompressing or a saved
 * page is removed. The constructor registers the holder on the default EventBus. Both subscribers
 * run on a background thread and share notifyIssueChanged, which finds matching positions in
 * issues and posts an ItemChangedRunnable for each to a main-looper Handler. issues must be
 * assigned before any such event arrives, since a null list throws.
 */
package ui.issue;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.feed2.BaseEventHolder;
import app.holder2.DecompressedEvent;
import app.magazine3.ItemChangedRunnable;
import app.magazine7.MinifiedIssue;
import navigation.SavedPageRemover;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import org.greenrobot.eventbus.EventBus;

public final class IssueListHolder extends BaseEventHolder<IssueSection> {
    public IssueAdapter adapter;
    public ArrayList<MinifiedIssue> issues;
    public final View itemView;
    public Handler handler;
    public static final int DEFAULT_TYPE;

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onDecompressed(DecompressedEvent completed) {
        Intrinsics.checkNotNullParameter(completed, "completed");
        // The event's value is matched as an issue id.
        notifyIssueChanged(completed.value);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onDeleted(SavedPageRemover deleted) {
        Intrinsics.checkNotNullParameter(deleted, "deleted");
        // The removed page's id is matched against issue ids, the same as a decompressed value.
        notifyIssueChanged(deleted.pageId);
    }

    /**
     * Posts one ItemChangedRunnable, with the item's position, for each issue whose id equals
     * pageId. No match posts nothing; duplicate ids post one per match.
     */
    public final void notifyIssueChanged(int pageId) {

        int index = 0;

        Iterable<MinifiedIssue> issueList;
        {
            issueList = this.issues;
            if (issueList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("issues");
                throw null;
            }

            Iterator<MinifiedIssue> iterator = issueList.iterator();

            while (iterator.hasNext()) {
                MinifiedIssue it = iterator.next();
                int nextIndex = index + 1;

                // Guards the int position counter against wrapping negative after
                // Integer.MAX_VALUE items.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                // With ids [5, 9, 5] and pageId 5, positions 0 and 2 are posted.
                if (it.id == pageId) {

                    // Posted to the main-looper handler because these events arrive on a
                    // background thread.
                    handler.post((Runnable) (new ItemChangedRunnable(this, index)));
                }

                index = nextIndex;
            }

        }
    }

    public IssueListHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        Context context = itemView.getContext();
        // Created from the item view's context, so item updates posted from background events run
        // on the UI thread.
        this.handler = new Handler(context.getMainLooper());
        // EventBus throws when the same subscriber is registered twice; this check avoids that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    static {
        DEFAULT_TYPE = 0;
    }
}
