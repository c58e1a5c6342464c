/*
 * Forwards a tap on a download issue to DownloadsListener, chosen by mode. Mode 0 selects the
 * issue by id, and any other value asks to delete it with its id and title. A null issue throws on
 * click, and a null listener turns the click into nothing.
 */
package article.ui;

import android.view.View;

import app.magazine7.MinifiedIssue;

import kotlin.jvm.internal.Intrinsics;

public final class IssueClickListener implements View.OnClickListener {

    public final int mode;
    public final DownloadsAdapter.DownloadsListener listener;
    public final MinifiedIssue issue;

    public IssueClickListener(DownloadsAdapter.DownloadsListener listener, MinifiedIssue issue, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.issue = issue;
    }

    @Override
    public final void onClick(View view) {
        DownloadsAdapter.DownloadsListener listener;
        final MinifiedIssue issue;
        switch(this.mode) {
            case 0:
                listener = this.listener;
                issue = this.issue;
                // The check comes before the listener test, so a null issue throws even when there
                // is no listener.
                Intrinsics.checkNotNullParameter(issue, "$issue");
                if(listener != null) {
                    listener.onIssueSelected(issue.id);
                    return;
                }
                break;
            // Every mode other than 0 lands here, negatives included.
            default:
                listener = this.listener;
                issue = this.issue;
                Intrinsics.checkNotNullParameter(issue, "$issue");
                if(listener != null) {
                    listener.onIssueDelete(issue.id, issue.title);
                    return;
                }
                break;
        }
        return;
    }
}
