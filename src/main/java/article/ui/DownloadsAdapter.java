/*
 * RecyclerView adapter that shows each MinifiedIssue of the publications list as an
 * adapter_downloads row with title, name, size and cover. Outside edit mode the row offers a
 * Remove text, and in edit mode it shows a selection icon whose state comes from the issue's
 * isSelected flag. Row clicks go to IssueClickListener with action 0 and Remove clicks with action
 * 1. The selection icon gets an ActionClickListener built from the holder, listener, issue and
 * bound position.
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

public final class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.DownloadsViewHolder> {
    public boolean editMode;
    public DownloadsListener listener;
    /**
     * The caller's list is kept by reference, and the count, the texts and the selection state are
     * all read from it at bind time.
     */
    public final ArrayList<MinifiedIssue> publications;

    public static final class DownloadsViewHolder extends RecyclerView.ViewHolder {
        public static final int viewType = 0;
        public final View view;

        public DownloadsViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    public interface DownloadsListener {
        void onIssueDelete(int issueId, String magazineName);

        void onIssueSelected(int issueId);

        void onSelectionChanged(int position, int issueId, boolean selected);
    }

    public DownloadsAdapter(ArrayList<MinifiedIssue> publications, boolean editMode, DownloadsListener downloadsListener) {
        this.publications = publications;
        this.listener = downloadsListener;
        this.editMode = editMode;
    }

    @Override
    public int getItemCount() {
        return this.publications.size();
    }

    @Override
    public void onBindViewHolder(DownloadsViewHolder downloadsViewHolder, int position) {
        MinifiedIssue issue = this.publications.get(position);
        boolean editMode = this.editMode;
        // This reads the same element as issue, so it equals issue.isSelected, and a changed flag
        // shows only after the row is bound again.
        boolean selected = this.publications.get(position).isSelected;
        DownloadsListener downloadsListener = this.listener;
        View view = downloadsViewHolder.view;
        int magazineNameId = R.id.mTextViewMagazineName;
        ((TextView) view.findViewById(magazineNameId)).setText(issue.title);
        View itemView = downloadsViewHolder.view;
        int issueNameId = R.id.mTextViewIssueName;
        ((TextView) itemView.findViewById(issueNameId)).setText(issue.name);
        // A NaN size leaves the size text as it was, and any other value prints in default numeric
        // form, so 12.5 shows as "12.5".
        if (!Double.isNaN(issue.size)) {
            ((TextView) downloadsViewHolder.view.findViewById(R.id.mTextViewIssueSize)).setText(issue.size + "");
        }
        ImageView imageView = (ImageView) downloadsViewHolder.view.findViewById(R.id.mImageViewCover);
        ImageLoadingKt.loadMagazineImage$default(imageView, issue.image, 0, false, false, null, 30);
        // "Remove" is shown outside edit mode, the selection toggle only in edit mode
        ((TextView) downloadsViewHolder.view.findViewById(R.id.mTextViewRemove)).setVisibility(!editMode ? 0 : 8);
        ((ImageView) downloadsViewHolder.view.findViewById(R.id.mImageViewSelected)).setVisibility(editMode ? 0 : 8);
        ((ImageView) downloadsViewHolder.view.findViewById(R.id.mImageViewSelected)).setSelected(selected);
        // Every listener attached below keeps the listener and issue seen at this bind.
        downloadsViewHolder.view.setOnClickListener(new IssueClickListener(downloadsListener, issue, 0));
        ((TextView) downloadsViewHolder.view.findViewById(R.id.mTextViewRemove)).setOnClickListener(new IssueClickListener(downloadsListener, issue, 1));
        ((ImageView) downloadsViewHolder.view.findViewById(R.id.mImageViewSelected)).setOnClickListener(new ActionClickListener(downloadsViewHolder, downloadsListener, issue, position));
    }

    @Override
    public DownloadsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_downloads, viewGroup, false);
        return new DownloadsViewHolder(inflate);
    }
}
