/*
 * Wraps a single-row refresh as a Runnable so it can be run later. Each constructor stores a
 * screen object, a row position and a fixed tag for that screen's type. run() casts the stored
 * object back according to the tag and calls notifyItemRangeChanged(position, 1) on its adapter.
 * The adapter is looked up only when run() executes, not when the object is built. If that adapter
 * is null, tag 0 does nothing, while tags 1 to 5 throw Kotlin's uninitialized-property exception.
 */
package app.magazine3;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.magazine.ui.MagazineActivity;

import app.magazine5.MagazineDownloadWatcher;

import app.issues.IssueListHolder;

import kotlin.jvm.internal.Intrinsics;

import app.magazine6.MagazineHolder;

/** Refreshes one adapter row on the screen it was created for; {@code kind} selects that screen. */
public final class ItemChangedRunnable implements Runnable {
    /**
     * Always 0 to 5, fixed by whichever constructor was used; run() casts target on the strength
     * of this value alone.
     */
    public final int kind;

    /**
     * Tag 0; on this screen a missing adapter is tolerated when run() executes.
     */
    public ItemChangedRunnable(MagazineActivity magazineActivity, int i) {
        this.kind = 0;
        this.target = magazineActivity;
        this.position = i;
    }

    public ItemChangedRunnable(IssueListHolder issueListHolder, int i) {
        this.kind = 1;
        this.target = issueListHolder;
        this.position = i;
    }

    public ItemChangedRunnable(MagazineDownloadWatcher magazineDownloadWatcher, int i) {
        this.kind = 2;
        this.target = magazineDownloadWatcher;
        this.position = i;
    }

    public ItemChangedRunnable(MagazineHolder magazineHolder, int i) {
        this.kind = 3;
        this.target = magazineHolder;
        this.position = i;
    }

    /**
     * Tags 4 and 5 take two different holder classes that share a simple name, so the
     * package-qualified type in the signature is what picks the constructor.
     */
    public ItemChangedRunnable(app.ui.home.IssueListHolder issueListHolder, int i) {
        this.kind = 4;
        this.target = issueListHolder;
        this.position = i;
    }

    public ItemChangedRunnable(ui.issue.IssueListHolder issueListHolder, int i) {
        this.kind = 5;
        this.target = issueListHolder;
        this.position = i;
    }

    /**
     * Row to refresh; no range check is done here, so it should still match the adapter's contents
     * when run() executes.
     */
    public final int position;
    /**
     * Held as Object so one class can serve all six screen types; the cast in run() must agree
     * with kind.
     */
    public final Object target;

    @Override
    public final void run() {
        // Each case reads the adapter field at run time, so an adapter assigned after construction
        // is still the one refreshed.
        switch (this.kind) {
            case 0:
                MagazineActivity magazineActivity = (MagazineActivity) this.target;
                int i = this.position;
                Intrinsics.checkNotNullParameter(magazineActivity, "this$0");
                RecyclerView.Adapter adapter = magazineActivity.adapter;
                // Unlike every other case, a null adapter here returns quietly instead of
                // throwing.
                if (adapter != null) {
                    // A range of length one starting at the position refreshes exactly one row;
                    // position 3 rebinds row 3 only.
                    adapter.notifyItemRangeChanged(i, 1);
                    return;
                }
                return;
            case 1:
                IssueListHolder issueListHolder = (IssueListHolder) this.target;
                int i3 = this.position;
                Intrinsics.checkNotNullParameter(issueListHolder, "this$0");
                RecyclerView.Adapter adapter2 = issueListHolder.adapter;
                if (adapter2 != null) {
                    adapter2.notifyItemRangeChanged(i3, 1);
                    return;
                } else {
                    // The name passed here only labels the exception message; nothing is refreshed
                    // on this path.
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 2:
                MagazineDownloadWatcher magazineDownloadWatcher = (MagazineDownloadWatcher) this.target;
                int i5 = this.position;
                Intrinsics.checkNotNullParameter(magazineDownloadWatcher, "this$0");
                RecyclerView.Adapter adapter3 = magazineDownloadWatcher.adapter;
                if (adapter3 != null) {
                    adapter3.notifyItemRangeChanged(i5, 1);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
            case 3:
                MagazineHolder magazineHolder = (MagazineHolder) this.target;
                int i7 = this.position;
                Intrinsics.checkNotNullParameter(magazineHolder, "this$0");
                RecyclerView.Adapter adapter4 = magazineHolder.adapter;
                if (adapter4 != null) {
                    adapter4.notifyItemRangeChanged(i7, 1);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 4:
                app.ui.home.IssueListHolder issueListHolder2 = (app.ui.home.IssueListHolder) this.target;
                int i9 = this.position;
                Intrinsics.checkNotNullParameter(issueListHolder2, "this$0");
                RecyclerView.Adapter adapter5 = issueListHolder2.adapter;
                if (adapter5 != null) {
                    adapter5.notifyItemRangeChanged(i9, 1);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
            // Reached only with tag 5, set by the last constructor.
            default:
                ui.issue.IssueListHolder issueListHolder3 = (ui.issue.IssueListHolder) this.target;
                int i11 = this.position;
                Intrinsics.checkNotNullParameter(issueListHolder3, "this$0");
                RecyclerView.Adapter adapter6 = issueListHolder3.adapter;
                if (adapter6 != null) {
                    adapter6.notifyItemRangeChanged(i11, 1);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
        }
    }
}
