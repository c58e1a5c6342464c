package article.ui;

import android.view.View;

import app.magazine7.Magazine;

public final class IssueClickListener2 implements View.OnClickListener {
    /** 0 opens the issue, any other value deletes it. */
    public final int action;
    public final DownloadV2Adapter.DownloadV2Listener listener;
    public final Magazine issue;

    public IssueClickListener2(DownloadV2Adapter.DownloadV2Listener downloadV2Listener, Magazine issue, int action) {
        this.action = action;
        this.listener = downloadV2Listener;
        this.issue = issue;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                DownloadV2Adapter.DownloadV2Listener downloadV2Listener = this.listener;
                Magazine issue = this.issue;
                if (downloadV2Listener != null) {
                    downloadV2Listener.onIssueSelected(issue.id);
                    return;
                }
                return;
            }
            default: {
                DownloadV2Adapter.DownloadV2Listener downloadV2Listener = this.listener;
                Magazine issue = this.issue;
                if (downloadV2Listener != null) {
                    downloadV2Listener.onIssueDelete(issue.id, issue.magazineName);
                    return;
                }
                return;
            }
        }
    }
}
