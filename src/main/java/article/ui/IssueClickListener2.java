/*
 * Forwards a click on a downloaded-issue row to a DownloadV2Listener and picks the callback by the
 * action code. When the listener is null the click does nothing.
 */
package article.ui;

import android.view.View;

import app.magazine7.MinifiedIssue;

public final class IssueClickListener2 implements View.OnClickListener {
    /** 0 opens the issue, any other value deletes it. */
    public final int action;
    public final DownloadV2Adapter.DownloadV2Listener listener;
    public final MinifiedIssue issue;

    public IssueClickListener2(DownloadV2Adapter.DownloadV2Listener downloadV2Listener, MinifiedIssue issue, int action) {
        this.action = action;
        this.listener = downloadV2Listener;
        this.issue = issue;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                DownloadV2Adapter.DownloadV2Listener downloadV2Listener = this.listener;
                MinifiedIssue issue = this.issue;
                if (downloadV2Listener != null) {
                    // Only the issue id is passed when the issue is opened.
                    downloadV2Listener.onIssueSelected(issue.id);
                    return;
                }
                return;
            }
            default: {
                DownloadV2Adapter.DownloadV2Listener downloadV2Listener = this.listener;
                MinifiedIssue issue = this.issue;
                if (downloadV2Listener != null) {
                    // The magazine name passed here is issue.title, not the issue.name that
                    // DownloadV2Adapter displays.
                    downloadV2Listener.onIssueDelete(issue.id, issue.title);
                    return;
                }
                return;
            }
        }
    }
}
