/*
 * RecyclerView adapter that shows each MinifiedIssue of the publications list as an
 * adapter_download_v2 row with cover, name and download date. Binding wires the row and its delete
 * icon to IssueClickListener2 with action 0 and 1, and that listener forwards them to the
 * DownloadV2Listener as open or delete requests. The editMode flag is read at bind time to decide
 * whether the delete icon shows, so a change reaches only rows bound afterwards.
 */
package article.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.magazine7.MinifiedIssue;
import app.ui.binding.ImageLoadingKt;
import com.belrinor.mundoplus.R;

import java.util.ArrayList;

public final class DownloadV2Adapter extends RecyclerView.Adapter<DownloadV2Adapter.DownloadV2ViewHolder> {
    public boolean editMode;
    public DownloadV2Listener listener;
    /**
     * The caller's list is kept by reference, and both the item count and binding read it, so the
     * RecyclerView must be notified after the caller changes it.
     */
    public final ArrayList<MinifiedIssue> publications;

    public static final class DownloadV2ViewHolder extends RecyclerView.ViewHolder {
        public final View view;

        public DownloadV2ViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    public interface DownloadV2Listener {
        void onIssueDelete(int issueId, String magazineName);

        void onIssueSelected(int issueId);
    }

    public DownloadV2Adapter(ArrayList<MinifiedIssue> publications, boolean editMode, DownloadV2Listener downloadV2Listener) {
        this.publications = publications;
        this.listener = downloadV2Listener;
        this.editMode = editMode;
    }

    @Override
    public int getItemCount() {
        return this.publications.size();
    }

    @Override
    public void onBindViewHolder(DownloadV2ViewHolder downloadV2ViewHolder, int position) {
        MinifiedIssue issue = this.publications.get(position);
        boolean editMode = this.editMode;
        // Each click listener created below keeps this listener value, so assigning a new listener
        // later does not reach rows that are already bound.
        DownloadV2Listener downloadV2Listener = this.listener;
        ImageView imageView = (ImageView) downloadV2ViewHolder.view.findViewById(R.id.mImageViewCover);
        // The cover loads from issue.image, and the next lines set the name and format
        // downloadedAt as epoch milliseconds in the default locale's date style.
        ImageLoadingKt.loadMagazineImage$default(imageView, issue.image, 0, false, false, null, 30);
        ((TextView) downloadV2ViewHolder.view.findViewById(R.id.mTextViewMagazineName)).setText(issue.name);
        ((TextView) downloadV2ViewHolder.view.findViewById(R.id.mTextViewIssueDate)).setText(java.text.DateFormat.getDateInstance().format(new java.util.Date(issue.downloadedAt)));
        downloadV2ViewHolder.view.setOnClickListener(new IssueClickListener2(downloadV2Listener, issue, 0));
        // the delete button is only shown in edit mode
        ((ImageView) downloadV2ViewHolder.view.findViewById(R.id.mImageViewDelete)).setVisibility(editMode ? 0 : 8);
        ((ImageView) downloadV2ViewHolder.view.findViewById(R.id.mImageViewDelete)).setOnClickListener(new IssueClickListener2(downloadV2Listener, issue, 1));
    }

    @Override
    public DownloadV2ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_download_v2, viewGroup, false);
        return new DownloadV2ViewHolder(inflate);
    }
}
