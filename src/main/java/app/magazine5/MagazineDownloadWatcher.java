/*
 * Listens on the default EventBus for issues that finish decompressing or are deleted, and
 * refreshes the matching rows. Events arrive on a background thread. They are matched against
 * issues by id, and each matching index is posted as an ItemChangedRunnable to a Handler on the
 * main looper, because row updates must run on the UI thread. Registration happens in the
 * constructor.
 */
package app.magazine5;

import android.os.Handler;
import android.view.View;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.feed2.BaseEventHolder;
import app.holder2.DecompressedEvent;
import app.magazine3.ItemChangedRunnable;
import navigation.SavedPageRemover;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MagazineDownloadWatcher extends BaseEventHolder<Magazine> {
    public ArrayList<app.magazine7.MinifiedIssue> issues;
    public final View root;
    public Handler handler;
    public MagazineAdapter adapter;
    public static final int DEFAULT_INDEX = 0;

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onDecompressed(@NotNull DecompressedEvent completed) {
        Intrinsics.checkNotNullParameter(completed, "completed");
        notifyIssueChanged(completed.value);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onDeleted(@NotNull SavedPageRemover deleted) {
        Intrinsics.checkNotNullParameter(deleted, "deleted");
        notifyIssueChanged(deleted.pageId);
    }

    /**
     * Scans the whole list and posts once for every match, so duplicate ids post one update per
     * row; with no match nothing is posted. The list is read on the event thread, not the main
     * thread.
     */
    public final void notifyIssueChanged(int issueId) {
        int index = 0;
        for (Object obj : this.issues) {
            int nextIndex = index + 1;
            // Index overflow guard: if the counter wraps past Int.MAX_VALUE and goes negative, it
            // throws instead of posting a wrong position.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            if (((app.magazine7.MinifiedIssue) obj).id == issueId) {
                this.handler.post(new ItemChangedRunnable(this, index));
            }
            index = nextIndex;
        }
    }

    public MagazineDownloadWatcher(View view) {
        super(view);
        this.root = view;
        // Checked first because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Built from the view's main looper so the posted runnables run on the UI thread, whatever
        // thread the event came in on.
        this.handler = new Handler(view.getContext().getMainLooper());
    }
}
