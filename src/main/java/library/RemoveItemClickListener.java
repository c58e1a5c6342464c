/*
 * Removes one issue from the library screen when the user confirms: it finds the first issue whose
 * id matches, drops it from the list and from the downloads, then refreshes the adapter.
 */
package library;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.library.ui.MyLibraryActivity;
import app.magazine7.MinifiedIssue;
import kotlin.jvm.internal.Intrinsics;
import app.download.DownloadManager;

/**
 * Confirm action of the remove dialog: drops the issue with itemId from activity.issues and from
 * DownloadManager.
 */
public final class RemoveItemClickListener implements DialogInterface.OnClickListener {
    public final MyLibraryActivity activity;
    public final int itemId;

    public RemoveItemClickListener(MyLibraryActivity activity, int itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MyLibraryActivity activity = this.activity;
        int itemId = this.itemId;
        int noId = MyLibraryActivity.NO_ID;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        int index = 0;
        // Only the first match is removed, and the loop breaks straight after the remove, so
        // iteration never continues over the changed list.
        for (MinifiedIssue issue : activity.issues) {
            if (issue.id == itemId) {
                activity.issues.remove(index);
                // The download is removed only when an issue matched; an unknown id removes
                // nothing, but the list is still refreshed below.
                DownloadManager.getInstance().removeDownload(itemId);
                break;
            }
            index++;
        }
        RecyclerView.Adapter<?> adapter = activity.adapter;
        // An adapter that has not been set raises UninitializedPropertyAccessException instead of
        // refreshing.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapter.notifyDataSetChanged();
    }
}
