/*
 * Binds a list of MinifiedIssue to horizontally laid-out item views of a fixed width. Each bind
 * loads the cover image, sets the name and shows a downloaded marker for issues the library
 * already holds. On each bind the bound issue and the current click listener are stored on the
 * holder, so the holder always carries its current item instead of one fixed when the view was
 * created.
 */
package app.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import app.account.LibraryPreferences;
import app.magazine7.MinifiedIssue;
import app.ui.binding.ImageLoadingKt;
import app.ui.events.ClickAction;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class IssueAdapter extends RecyclerView.Adapter<IssueAdapter.IssueViewHolder> {

    /**
     * This field is read at every bind, so replacing it changes only holders bound after the
     * change.
     */
    public ItemClickListener clickListener;

    /**
     * Every inflated item view gets this width.
     */
    public final int itemWidth;

    @NonNull
    public final ArrayList<MinifiedIssue> issues;

    @Override
    public int getItemCount() {
        return this.issues.size();
    }

    @Override
    @NonNull
    public IssueViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        int layoutRes = R.layout.adapter_magazine_horizontal_with_publisher;
        boolean attachToRoot = false;
        View adapterView = inflater.inflate(layoutRes, viewGroup, attachToRoot);
        Intrinsics.checkNotNullExpressionValue(adapterView, "from(context).inflate(la…tRes, this, attachToRoot)");
        // Each item gets the fixed width and a height of -2, which is WRAP_CONTENT, so the height
        // follows the content.
        adapterView.setLayoutParams(new LinearLayout.LayoutParams(this.itemWidth, -2));
        return new IssueViewHolder(adapterView);
    }

    @Override
    public void onBindViewHolder(@NonNull IssueViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The position must lie within issues; any other index throws from ArrayList.get.
        MinifiedIssue magazineIssue = this.issues.get(position);
        Intrinsics.checkNotNullExpressionValue(magazineIssue, "issues[position]");
        MinifiedIssue magazineIssue2 = magazineIssue;
        ItemClickListener itemClickListener = this.clickListener;
        Intrinsics.checkNotNullParameter(magazineIssue2, "issue");
        // The holder's issue and listener are overwritten on every bind, because a recycled view
        // may have shown a different issue before.
        holder.issue = magazineIssue2;
        holder.clickListener = itemClickListener;
        View itemView = holder.itemView;
        ImageView imageView3 = itemView.findViewById(R.id.mImageViewCover);
        Intrinsics.checkNotNullExpressionValue(imageView3, "mImageViewCover");
        // A placeholder of 0 passes no placeholder resource.
        int placeholderResId = 0;
        ImageLoadingKt.loadMagazineImage(imageView3, magazineIssue2.image, placeholderResId, false, false, null, 30);
        TextView magazineNameView = itemView.findViewById(R.id.mTextViewMagazineName);
        magazineNameView.setText(magazineIssue2.name);
        // Marks issues that are already in the local library
        ((ImageView) itemView.findViewById(R.id.mImageViewDownloaded)).setVisibility(
                ((LibraryPreferences) LibraryPreferences.Companion.getInstance()).hasItem(magazineIssue2.id) ?
                                View.VISIBLE : View.GONE
        );
    }

    public IssueAdapter(@NonNull ArrayList<MinifiedIssue> issues, int itemWidth, ItemClickListener clickListener) {
        this.issues = issues;
        this.itemWidth = itemWidth;
        this.clickListener = clickListener;
    }

    public static final class IssueViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public MinifiedIssue issue;

        public ItemClickListener clickListener;

        public IssueViewHolder(@NonNull View view) {
            super(view);
            // The click listener is installed once, when the view is created, and it is given the
            // holder itself, whose fields change with each bind.
            view.setOnClickListener(new ClickAction(this));
        }
    }

    /**
     * The callback returns Unit, so Java implementations return Unit.INSTANCE, as ItemClickBridge
     * does.
     */
    public interface ItemClickListener {
        @NonNull
        Unit onItemClick(int position, View view);
    }
}
