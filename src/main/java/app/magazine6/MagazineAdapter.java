/*
 * Shows MinifiedIssue entries in a RecyclerView, one fixed-width item view per issue.
 * onCreateViewHolder inflates one of two layouts by view type. onBindViewHolder stores the issue
 * and the current listener on the IssueViewHolder and, for type 0 only, fills its views. A
 * ClickAction built from each holder is that view's click listener.
 */
package app.magazine6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.LibraryPreferences;
import app.magazine7.MinifiedIssue;
import app.ui.binding.ImageLoadingKt;
import app.ui.events.ClickAction;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class MagazineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as the passed reference, not a copy; getItemCount and onBindViewHolder read it
     * directly.
     */
    public final ArrayList<MinifiedIssue> issues;
    /**
     * Used as the pixel width of every item view's LayoutParams, not as a column count;
     * MagazineFragment passes its width divided by its column count.
     */
    public final int columns;
    public OnIssueActionListener listener;
    public final boolean showAll;

    public static final class IssueViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE_ISSUE;
        public OnIssueActionListener listener;
        public MinifiedIssue issue;

        static {
            VIEW_TYPE_ISSUE = 0;
        }

        public IssueViewHolder(View view) {
            super(view);
            // The click listener is attached once, at creation. Rebinding never replaces it and
            // only updates the holder's issue and listener fields.
            view.setOnClickListener(new ClickAction(this));
        }
    }

    public interface OnIssueActionListener {
        Unit onIssueClick(int position, View view);

        void onOpenLink();
    }

    public MagazineAdapter(ArrayList<MinifiedIssue> issues, int columns, OnIssueActionListener onIssueActionListener, boolean showAll) {
        Intrinsics.checkNotNullParameter(issues, "issues");
        this.issues = issues;
        this.columns = columns;
        this.listener = onIssueActionListener;
        this.showAll = showAll;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.issues.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // For example, with showAll true, position 5 gives type 1 and position 4 gives 0; with
        // showAll false every position gives 0.
        return (position == 5 && this.showAll) ? 1 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IssueViewHolder holder = (IssueViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = this.issues.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "issues[position]");
        MinifiedIssue magazine = (MinifiedIssue) item;
        OnIssueActionListener onIssueActionListener = this.listener;
        Intrinsics.checkNotNullParameter(magazine, "issue");
        holder.issue = magazine;
        holder.listener = onIssueActionListener;
        // Type 0 gets a cover image, magazine title, issue name and a downloaded badge, shown when
        // LibraryPreferences holds the issue id. Other types keep their inflated content.
        if (holder.getItemViewType() == 0) {
            ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.mImageViewCover);
            Intrinsics.checkNotNullExpressionValue(imageView, "");
            ImageLoadingKt.loadMagazineImage(imageView, magazine.image, R.drawable.placeholder_magazine, true, true, null, 16);
            imageView.setTransitionName(magazine.name);
            ((TextView) holder.itemView.findViewById(R.id.mTextViewMagazineName)).setText(magazine.title);
            ((TextView) holder.itemView.findViewById(R.id.mTextViewIssueName)).setText(magazine.name);
            ((ImageView) holder.itemView.findViewById(R.id.mImageViewDownloaded)).setVisibility(((LibraryPreferences) LibraryPreferences.Companion.requireInstance()).hasItem(magazine.id) ? View.VISIBLE : View.GONE);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Type 0 selects _adapter_magazine; any other type, here only 1, selects
        // _adapter_magazine_all.
        int layout = viewType == IssueViewHolder.VIEW_TYPE_ISSUE ? R.layout._adapter_magazine : R.layout._adapter_magazine_all;
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        // Width is columns pixels and height is -2, which is ViewGroup.LayoutParams.WRAP_CONTENT.
        inflate.setLayoutParams(new LinearLayout.LayoutParams(this.columns, -2));
        return new IssueViewHolder(inflate);
    }
}
