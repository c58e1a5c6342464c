/*
 * Binds minified magazine issues to RecyclerView cards that show a cover image, the magazine and
 * issue names, and a downloaded mark. Each holder installs its click listener once, when it is
 * created. Each bind then stores the row's issue and the adapter's current listener on the holder.
 * The downloaded mark comes from LibraryPreferences at bind time, so it changes only when a row is
 * bound again.
 */
package app.magazine5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import app.account.LibraryPreferences;
import app.dialogs.ActionClickListener;
import app.magazine7.MinifiedIssue;
import app.ui.binding.ImageLoadingKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MagazineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<MinifiedIssue> issues;
    /**
     * Not final; a replacement takes effect only on rows bound after the change, because binds
     * copy it into each holder.
     */
    public OnMagazineClickListener listener;

    public interface OnMagazineClickListener {
        Unit onItemClick(int position, View v);
    }

    /**
     * magazine and listener are rewritten on each bind, so anything that reads them through the
     * holder sees the issue shown in the row right now, not the one it was created for.
     */
    public static final class MagazineViewHolder extends RecyclerView.ViewHolder {

        public static final int DEFAULT_POSITION = 0;
        public MinifiedIssue magazine;
        public OnMagazineClickListener listener;

        public MagazineViewHolder(@NotNull View view) {
            super(view);
            // Installed once per holder with the holder itself, so it needs no rebinding when the
            // row is reused.
            view.setOnClickListener(new ActionClickListener(this, view));
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(parent, "<this>");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout._adapter_magazine, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(la\u2026tRes, this, attachToRoot)");
        return new MagazineViewHolder(inflate);
    }

    /**
     * The issues list is used directly for counts and lookups, so changes to it appear only after
     * the adapter is notified.
     */
    public MagazineAdapter(ArrayList<MinifiedIssue> issues, OnMagazineClickListener onMagazineClickListener) {
        Intrinsics.checkNotNullParameter(issues, "issues");
        this.issues = issues;
        this.listener = onMagazineClickListener;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        MagazineViewHolder magazineViewHolder = (MagazineViewHolder) holder;
        Object obj = this.issues.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "issues[position]");
        MinifiedIssue issue = (MinifiedIssue) obj;
        OnMagazineClickListener listener2 = this.listener;
        Intrinsics.checkNotNullParameter(issue, "issue");
        magazineViewHolder.magazine = issue;
        magazineViewHolder.listener = listener2;
        View view = magazineViewHolder.itemView;
        ImageView mImageViewCover = (ImageView) view.findViewById(R.id.mImageViewCover);
        Intrinsics.checkNotNullExpressionValue(mImageViewCover, "");
        // The cover's transition name is set from the same image string, so a shared-element
        // transition can match the cover view with a view of the same name elsewhere.
        ImageLoadingKt.loadMagazineImage(mImageViewCover, issue.image, 0, false, false, null, 30);
        mImageViewCover.setTransitionName(issue.image);
        ((TextView) view.findViewById(R.id.mTextViewMagazineName)).setText(issue.title);
        ((TextView) view.findViewById(R.id.mTextViewIssueName)).setText(issue.name);
        ((ImageView) view.findViewById(R.id.mImageViewDownloaded)).setVisibility(((LibraryPreferences) LibraryPreferences.lazyInstance.getValue()).hasItem(issue.id) ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts rows straight from the issues list, so the count matches the list at the moment of
     * the call.
     */
    @Override
    public int getItemCount() {
        return this.issues.size();
    }
}
