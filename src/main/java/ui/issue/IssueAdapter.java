/*
 * Shows issue cards, each a fixed itemWidth wide, from a list the caller owns. onCreateViewHolder
 * inflates the same card layout for every view type. onBindViewHolder gives each holder its issue
 * and the adapter's listener, then fills the cover, titles and a downloaded badge. Clicks go to an
 * ActionClickListener built in the holder's constructor with the holder itself. The adapter reads
 * issues directly, so changes to that list need a notify call.
 */
package ui.issue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import app.account.LibraryPreferences;
import app.dialogs.ActionClickListener;
import app.magazine7.MinifiedIssue;
import app.magazines.ViewInflater;
import app.ui.binding.ImageLoadingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.ArrayList;

public final class IssueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<MinifiedIssue> issues;
    public final int itemWidth;
    /**
     * Not final; each bind copies its current value into the holder.
     */
    public IssueAdapter.IssueListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        IssueAdapter.IssueViewHolder viewHolder = (IssueAdapter.IssueViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        MinifiedIssue magazine = issues.get(position);
        Intrinsics.checkNotNullExpressionValue(magazine, "issues[position]");

        MinifiedIssue minifyIssue = (MinifiedIssue) magazine;
        IssueAdapter.IssueListener issueListener = listener;
        Intrinsics.checkNotNullParameter(minifyIssue, "minifyIssue");
        viewHolder.issue = minifyIssue;
        viewHolder.listener = issueListener;

        // The adapter does not override getItemViewType, so RecyclerView's default of 0 equals
        // DEFAULT_TYPE and every row takes this branch.
        if (viewHolder.getItemViewType() == IssueAdapter.IssueViewHolder.DEFAULT_TYPE) {
            View itemView = viewHolder.itemView;

            ImageView imageView = (ImageView) itemView.findViewById(R.id.mImageViewCover);

            MinifiedIssue issue = viewHolder.issue;
            if (issue == null) {
                Intrinsics.throwUninitializedPropertyAccessException("issue");
                throw null;
            }
            // The cover loads from issue.image, and the transition name set next reuses
            // issue.name, so two issues with the same name share it.
            ImageLoadingKt.loadMagazineImage(imageView, issue.image, 0, false, false, null, 30);

            if (issue == null) {
                Intrinsics.throwUninitializedPropertyAccessException("issue");
                throw null;
            }
            ((ImageView) imageView).setTransitionName(issue.name);
            TextView mTextViewMagazineName = (TextView) itemView.findViewById(R.id.mTextViewMagazineName);
            if (issue == null) {
                Intrinsics.throwUninitializedPropertyAccessException("issue");
                throw null;
            }
            TextView mTextViewIssueName = (TextView) itemView.findViewById(R.id.mTextViewIssueName);
            if (issue == null) {
                Intrinsics.throwUninitializedPropertyAccessException("issue");
                throw null;
            }
            mTextViewMagazineName.setText(issue.title);

            mTextViewIssueName.setText(issue.name);
            View mImageViewDownloaded = itemView.findViewById(R.id.mImageViewDownloaded);
            // The downloaded badge is visible (0) when the library preferences hold this issue id,
            // and gone (8) otherwise.
            LibraryPreferences libraryPreferences = (LibraryPreferences) LibraryPreferences.Companion.getValue();
            if (issue == null) {
                Intrinsics.throwUninitializedPropertyAccessException("issue");
                throw null;
            }

            ((ImageView) mImageViewDownloaded).setVisibility(libraryPreferences.hasItem(issue.id) ? 0 : 8);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = ViewInflater.inflate(parent, "parent", R.layout._adapter_magazine, parent, false);
        // Width is fixed at itemWidth pixels and height is -2, WRAP_CONTENT; these params replace
        // the ones inflation produced.
        view.setLayoutParams(new LinearLayout.LayoutParams(this.itemWidth, -2));

        return new IssueAdapter.IssueViewHolder(view);
    }

    public interface IssueListener {
        Unit onItemClick(int position, View v);
        void onRefresh();
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly.
        return this.issues.size();
    }

    public IssueAdapter(ArrayList<MinifiedIssue> issues, int itemWidth, IssueAdapter.IssueListener listener) {
        this.issues = issues;
        this.itemWidth = itemWidth;
        this.listener = listener;
    }

    /**
     * Holds the issue and listener from the last bind; both stay null until onBindViewHolder runs.
     */
    public static final class IssueViewHolder extends RecyclerView.ViewHolder {
        public IssueAdapter.IssueListener listener;
        public MinifiedIssue issue;
        public static final int DEFAULT_TYPE;

        public IssueViewHolder(View itemView) {
            super(itemView);
            // The click listener is created once per holder and receives the holder itself, whose
            // fields change on every rebind.
            itemView.setOnClickListener(new ActionClickListener(this, itemView));
        }

        static {
            DEFAULT_TYPE = 0;
        }

    }
}
