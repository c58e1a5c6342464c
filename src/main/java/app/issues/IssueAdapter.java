/*
 * Binds a list of MinifiedIssue records to RecyclerView rows of a fixed width. Index 5 gets view
 * type 1 and the alternate layout, and every other position gets the issue layout. Each bind hands
 * the holder its issue and the adapter's current listener, but only issue rows get cover, titles
 * and a downloaded marker. Holders attach an ActionClickListener to their root view at creation,
 * and IssueActionListener is the callback contract for item actions and retry.
 */
package app.issues;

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
import app.ui.binding.ImageLoadingKt;

import views.LayoutInflaters;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class IssueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final ArrayList<MinifiedIssue> issues;
   public final int itemWidth;
   /**
    * Read again at every bind, so replacing it only reaches rows bound afterwards.
    */
   public IssueAdapter.IssueActionListener listener;

   @Override
   public int getItemViewType(int position) {
      // Only position 5 uses type 1. With six or fewer issues, positions 0 to 4 are issue rows and
      // the last row may be the type 1 row.
      return position == 5 ? 1 : IssueAdapter.IssueViewHolder.TYPE_ISSUE;
   }

   @Override
   public int getItemCount() {
      return this.issues.size();
   }

   public IssueAdapter(ArrayList<MinifiedIssue> issues, int itemWidth, IssueAdapter.IssueActionListener listener) {
      this.issues = issues;
      this.itemWidth = itemWidth;
      this.listener = listener;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Type 0 inflates _adapter_magazine; any other type, here only 1, inflates
      // _adapter_magazine_all. The root is not attached to parent yet, because RecyclerView
      // attaches it.
      View view = LayoutInflaters.inflateChecked(parent, "<this>", viewType == 0 ? R.layout._adapter_magazine : R.layout._adapter_magazine_all, parent, false, "from(context).inflate(la\u2026tRes, this, attachToRoot)");
      // -2 is WRAP_CONTENT, so height follows content while width is itemWidth for every row.
      view.setLayoutParams(new LinearLayout.LayoutParams(this.itemWidth, -2));
      return new IssueAdapter.IssueViewHolder(view);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast relies on every holder coming from onCreateViewHolder above.
      IssueAdapter.IssueViewHolder viewHolder = (IssueAdapter.IssueViewHolder) holder;
      Intrinsics.checkNotNullParameter(viewHolder, "holder");
      Object item = this.issues.get(position);
      Intrinsics.checkNotNullExpressionValue(item, "issues[position]");
      MinifiedIssue issue = (MinifiedIssue) item;
      IssueAdapter.IssueActionListener currentListener = this.listener;
      Intrinsics.checkNotNullParameter(issue, "issue");
      viewHolder.issue = issue;
      viewHolder.listener = currentListener;
      // Type 1 rows still receive issue and listener but keep their inflated content. Issue rows
      // show the downloaded marker as VISIBLE (0) when LibraryPreferences holds the issue id,
      // otherwise as GONE (8).
      if (viewHolder.getItemViewType() == IssueAdapter.IssueViewHolder.TYPE_ISSUE) {
         View view = viewHolder.itemView;
         ImageView mImageViewCover = (ImageView) view.findViewById(R.id.mImageViewCover);
         Intrinsics.checkNotNullExpressionValue(mImageViewCover, "");
         ImageLoadingKt.loadMagazineImage$default(mImageViewCover, issue.image, 0, false, false, null, 30);
         // The transition name is the image string itself, so a shared-element target must use the
         // same string to match.
         mImageViewCover.setTransitionName(issue.image);
         ((TextView) view.findViewById(R.id.mTextViewMagazineName)).setText(issue.title);
         ((TextView) view.findViewById(R.id.mTextViewIssueName)).setText(issue.name);
         ((ImageView) view.findViewById(R.id.mImageViewDownloaded)).setVisibility(((LibraryPreferences) LibraryPreferences.instance.getValue()).hasItem(issue.id) ? 0 : 8);
      }

   }

   public static final class IssueViewHolder extends RecyclerView.ViewHolder {
      public static final int TYPE_ISSUE = 0;
      public MinifiedIssue issue;
      public IssueAdapter.IssueActionListener listener;

      public IssueViewHolder(View itemView) {
         super(itemView);
         // The holder itself goes to the click listener; its issue and listener fields are
         // replaced on each bind, so they reflect the latest bound row.
         itemView.setOnClickListener(new ActionClickListener(this, itemView));
      }
   }

   /**
    * Callbacks for a tapped row, given its position and view, and for a retry request.
    */
   public interface IssueActionListener {
      void onRetry();

      Unit onItemAction(int position, View view);
   }
}
