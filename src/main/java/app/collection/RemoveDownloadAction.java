/*
 * A no-argument Kotlin function that, when invoked, removes the issue with the given id from the
 * DownloadsFragment's list and from DownloadManager, then refreshes the fragment's adapter.
 */
package app.collection;

import androidx.recyclerview.widget.RecyclerView;

import app.download.DownloadManager;
import app.magazine7.MinifiedIssue;
import com.belrinor.mundoplus.my_collection.fragment.DownloadsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RemoveDownloadAction extends Lambda implements Function0 {

    public final DownloadsFragment fragment;

    public final int downloadId;

    public RemoveDownloadAction(DownloadsFragment fragment, int downloadId) {
        super(0);
        this.fragment = fragment;
        this.downloadId = downloadId;
    }

    @Override
    public Object invoke() {
        DownloadsFragment fragment = this.fragment;
        int downloadId = this.downloadId;
        int index = 0;
        // A linear scan by id. The break right after remove stops the for-each before it advances
        // over the changed list. Only the first match is removed, and an unknown id changes
        // nothing.
        for (MinifiedIssue magazine : fragment.items) {
            if (magazine.id == downloadId) {
                fragment.items.remove(index);
                DownloadManager.getInstance().removeDownload(downloadId);
                break;
            }
            index++;
        }

        RecyclerView.Adapter adapter = fragment.adapter;
        // Runs even when nothing was removed. The fragment's adapter must be set by then.
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
