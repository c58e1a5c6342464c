/*
 * Runnable that keeps a download's progress visible while the download runs. While progress is
 * below 100 it posts a DownloadingEvent and updates the ongoing notification. It then reposts
 * itself to the service's worker handler one second later.
 */
package app.download2;

import android.os.Handler;

import app.download.DownloadNotifier;
import app.magazine7.Issue;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.download.service.DownloadServiceV2;

import download.DownloadingEvent;

import androidx.core.app.NotificationCompat;

public final class ProgressUpdater implements Runnable
{
	public final DownloadServiceV2 owner;

	public ProgressUpdater(DownloadServiceV2 serviceV2)
	{
		owner = serviceV2;
	}

	// Reposts itself every second while progress is below 100, unless the current issue has no pending start id
	@Override
	public void run()
	{
		int i = 1000;
		// At progress 100 or more nothing is done and nothing is reposted, which ends the loop.
		if (100 > owner.progress)
		{
			Issue issue = owner.issue;
			// flag becomes 1 when the issue's id maps to 0, the lookup default, in
			// pendingStartIds; that skips the update and stops the loop.
			int flag = 0;
			if (issue != null)
			{
				int issueId = issue.id;
				DownloadServiceV2.Companion companion = DownloadServiceV2.Companion;
				if (0 == DownloadServiceV2.pendingStartIds.get(issueId, 0))
				{
					flag = 1;
				}
			}
			if (flag == 0)
			{
				DownloadNotifier notif = owner.currentDownload;
				// With no current download the event and notification update are skipped, but the
				// runnable still reposts.
				if (null != notif)
				{
					DownloadingEvent event = new DownloadingEvent(notif.issueId, owner.progress);
					org.greenrobot.eventbus.EventBus.getDefault().post(event);
					NotificationCompat.Builder builder = notif.builder;
					if (null != builder)
					{
						CharSequence context = notif.context.getText(R.string.downloading);
						builder.setContentText(context);
						// Max 100 and determinate, so progress reads as a percentage: a value of
						// 42 shows a bar 42% full.
						builder.setProgress(100, owner.progress, false);
						builder.setOngoing(true);
						builder.setAutoCancel(false);
					}
					notif.updateNotification();
				}
				Handler handler = owner.workerHandler;
				// Without a worker handler the loop stops.
				if (null != handler)
				{
					handler.postDelayed(this, i);
					return;
				}
			}
		}
	}
}
