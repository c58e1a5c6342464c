/*
 * A home-list row holder that registers itself with the default EventBus when it is constructed.
 * When an issue is decompressed or a saved page is removed, it finds every position in its issues
 * list whose id matches and posts an ItemChangedRunnable for each one on the main thread. The
 * issues list must be set before either event arrives, because refreshIssueById reads it without a
 * null check.
 */
package app.ui.home;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.feed2.BaseEventHolder;
import app.holder2.DecompressedEvent;
import app.magazine3.ItemChangedRunnable;
import app.magazine7.MinifiedIssue;
import navigation.SavedPageRemover;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class IssueListHolder extends BaseEventHolder<HomeMagazineData> {
    public static final int VIEW_TYPE = 0;

    public final View view;

    public ArrayList<MinifiedIssue> issues;

    public Handler handler;

    public IssueAdapter adapter;

    /**
     * Events arrive on a background thread, so no views are touched here directly.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onDecompressed(@NonNull DecompressedEvent completed) {
        Intrinsics.checkNotNullParameter(completed, "completed");
        int issue_id = completed.value;
        refreshIssueById(issue_id);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onDeleted(@NonNull SavedPageRemover deleted) {
        Intrinsics.checkNotNullParameter(deleted, "deleted");
        int issue_id = deleted.pageId;
        refreshIssueById(issue_id);
    }

    // Posts a refresh on the main thread for every position holding the given issue
    public final void refreshIssueById(int issue_id) {
        int issueIndex = 0;
        for (Object next : this.issues) {
            int nextIndex = issueIndex + 1;
            // The index becomes negative only if an int overflow happens after Integer.MAX_VALUE
            // entries.
            if (issueIndex < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // Every matching position is posted, not only the first, so an issue listed twice is
            // refreshed twice.
            if (((MinifiedIssue) next).id == issue_id) {
                app.magazine3.ItemChangedRunnable runnable = new ItemChangedRunnable(this, issueIndex);
                // The handler runs on the main looper, so each runnable moves the refresh from the
                // background thread to the main thread.
                this.handler.post(runnable);
            }
            issueIndex = nextIndex;
        }
    }

    public IssueListHolder(@NonNull View view) {
        super(view);
        this.view = view;
        this.handler = new Handler(this.view.getContext().getMainLooper());
        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

}
