/*
 * Keeps a list of issues and, when an EventBus event reports a change to an issue id, schedules a
 * per-position refresh on the main thread. The constructor registers the holder once.
 * onDecompressed and onDeleted run on a background thread and pass an id to refreshIssue, which
 * posts an ItemChangedRunnable for each matching index.
 */
package app.magazine6;

import android.os.Handler;
import android.view.View;

import app.feed2.BaseEventHolder;
import app.holder2.DecompressedEvent;
import app.magazine3.ItemChangedRunnable;
import app.magazine7.MinifiedIssue;

import java.util.ArrayList;

import navigation.SavedPageRemover;
import org.greenrobot.eventbus.ThreadMode;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import kotlin.collections.CollectionsKt;

public final class MagazineHolder extends BaseEventHolder<MagazineInfo> {
    public static final int TYPE_DEFAULT;
    public ArrayList<MinifiedIssue> issues;
    public MagazineAdapter adapter;

    public final View itemView;
    public Handler handler;

    static {
        TYPE_DEFAULT = 0;
    }

    public MagazineHolder(View view) {
        super(view);
        this.itemView = view;
        this.handler = new Handler(view.getContext().getMainLooper());
        // EventBus throws if the same subscriber is registered twice, so the check guards against
        // that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onDecompressed(DecompressedEvent completed) {
        Intrinsics.checkNotNullParameter(completed, "completed");
        refreshIssue(completed.value);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onDeleted(SavedPageRemover deleted) {
        Intrinsics.checkNotNullParameter(deleted, "deleted");
        refreshIssue(deleted.pageId);
    }

    /**
     * Every match is posted, so with ids 4, 7, 4 and issueId 4, runnables go out for indexes 0 and
     * 2.
     */
    public final void refreshIssue(int issueId) {
        int index = 0;
        for (Object item : this.issues) {
            int next = index + 1;
            // This only triggers if the index overflows int.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            } else if (((MinifiedIssue) item).id == issueId) {
                ItemChangedRunnable itemInsertRunnable = new ItemChangedRunnable(this, index);
                this.handler.post(itemInsertRunnable);
            }
            index = next;
        }
    }
}
