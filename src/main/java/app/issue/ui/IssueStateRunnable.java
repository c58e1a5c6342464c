/*
 * Applies one of four download and unpack UI states to IssueActivity, chosen by the id given at
 * construction. States 0 and 1 relabel the subscribe button to "read". State 0 also hides the
 * unpack overlay and either opens the publication or shows a success Snackbar. State 2 swaps the
 * button for the unpack overlay. Any other id restores the "download" button and shows an error
 * Snackbar. Each run reads the activity's views by id, so the activity's layout must be set before
 * it runs.
 */
package app.issue.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;
import kotlin.jvm.internal.Intrinsics;
import snackbar.SnackbarDismissListener;

public final class IssueStateRunnable implements Runnable {
    /**
     * Selects the branch in run(). The values 0, 1 and 2 have their own cases, and every other
     * value takes the default branch.
     */
    public final int id;
    public final IssueActivity activity;

    @Override
    public final void run() {
        switch (this.id) {
            case 0: {
                // Download finished: offer reading, or open the reader directly
                IssueActivity issueActivity = this.activity;
                // This fails fast if the activity passed in is null.
                Intrinsics.checkNotNullParameter(issueActivity, "this$0");
                ((FrameLayout) issueActivity.findViewById(R.id.mFrameLayoutDecompress)).setVisibility(View.GONE);
                int mButtonSubscribe = R.id.mButtonSubscribe;
                ((Button) issueActivity.findViewById(mButtonSubscribe)).setText(issueActivity.getString(R.string.read));
                ((Button) issueActivity.findViewById(mButtonSubscribe)).setVisibility(View.VISIBLE);
                // If the activity's resumed flag is set, the publication opens directly. If not,
                // only the "download completed" Snackbar appears.
                if (issueActivity.resumed) {
                    issueActivity.openPublication();
                } else {
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) issueActivity.findViewById(R.id.mCoordinatorLayout);
                    Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "mCoordinatorLayout");
                    String string = issueActivity.getString(R.string.download_completed);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.download_completed)");
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "", 1000);
                    View inflate = View.inflate(issueActivity, R.layout.belrinor_success_alert, null);
                    Intrinsics.checkNotNullExpressionValue(inflate, "inflate(context, R.layou\u2026plus_success_alert, null)");
                    // The custom success layout fills a transparent, unpadded Snackbar view.
                    snackbar.getView().setBackgroundColor(0);
                    Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                    snackbarLayout.setPadding(0, 0, 0, 0);
                    ((TextView) inflate.findViewById(R.id.mTextViewAlertTitle)).setText(string);
                    snackbarLayout.addView(inflate, 0);
                    ((FrameLayout) inflate.findViewById(R.id.mFrameLayoutClose)).setOnClickListener(new SnackbarDismissListener(snackbar, 1));
                    // Unlike the callbacks that call SnackbarHelper, this path shows the Snackbar
                    // itself.
                    snackbar.show();
                }
                return;
            }
            case 1: {
                IssueActivity issueActivity = this.activity;
                Intrinsics.checkNotNullParameter(issueActivity, "this$0");
                ((Button) issueActivity.findViewById(R.id.mButtonSubscribe)).setText(issueActivity.getString(R.string.read));
                return;
            }
            case 2: {
                // Unpacking in progress
                IssueActivity issueActivity = this.activity;
                Intrinsics.checkNotNullParameter(issueActivity, "this$0");
                ((Button) issueActivity.findViewById(R.id.mButtonSubscribe)).setVisibility(View.GONE);
                ((FrameLayout) issueActivity.findViewById(R.id.mFrameLayoutDecompress)).setVisibility(View.VISIBLE);
                return;
            }
            default: {
                // Download failed
                IssueActivity issueActivity = this.activity;
                Intrinsics.checkNotNullParameter(issueActivity, "this$0");
                // This branch is reached by any id outside 0 to 2, for example 3 or -1.
                int mButtonSubscribe = R.id.mButtonSubscribe;
                ((Button) issueActivity.findViewById(mButtonSubscribe)).setText(issueActivity.getString(R.string.download));
                ((FrameLayout) issueActivity.findViewById(R.id.mFrameLayoutDecompress)).setVisibility(View.GONE);
                ((Button) issueActivity.findViewById(mButtonSubscribe)).setVisibility(View.VISIBLE);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) issueActivity.findViewById(R.id.mCoordinatorLayout);
                Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "mCoordinatorLayout");
                String string = issueActivity.getString(R.string.oops_please_try_again);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.oops_please_try_again)");
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "", 1000);
                // This uses belrinor_alert instead of the success layout.
                View inflate = View.inflate(issueActivity, R.layout.belrinor_alert, null);
                Intrinsics.checkNotNullExpressionValue(inflate, "inflate(context, R.layout.belrinor_alert, null)");
                snackbar.getView().setBackgroundColor(0);
                Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                snackbarLayout.setPadding(0, 0, 0, 0);
                ((TextView) inflate.findViewById(R.id.mTextViewAlertTitle)).setText(string);
                snackbarLayout.addView(inflate, 0);
                ((FrameLayout) inflate.findViewById(R.id.mFrameLayoutClose)).setOnClickListener(new SnackbarDismissListener(snackbar, 0));
                snackbar.show();
                return;
            }
        }
    }

    public IssueStateRunnable(IssueActivity issueActivity, int i) {
        this.id = i;
        this.activity = issueActivity;
    }
}
