package tasks;

import android.widget.Button;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;

import app.billing.BaseActivity;
import app.error.ErrorEvent;
import download.DownloadingEvent;

/**
 * Work the issue (and payment list) screen's event handlers post to its UI thread: a download's progress goes on the
 * main button, an error's message into a dialog.
 */
public final class ActivityTask implements Runnable {
    public final BaseActivity activity;
    public final Object event;

    public ActivityTask(IssueActivity activity, DownloadingEvent event) {
        this.activity = activity;
        this.event = event;
    }

    public ActivityTask(BaseActivity activity, ErrorEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        if (event instanceof DownloadingEvent) {
            // For example "Downloading 40%".
            ((Button) activity.findViewById(R.id.mButtonSubscribe))
                    .setText(activity.getString(R.string.downloading) + " " + ((DownloadingEvent) event).progress + "%");
        } else {
            activity.hideLoading();
            activity.showOptionDialog(" " + ((ErrorEvent) event).message + " ", activity.getString(R.string.close), true);
        }
    }
}
