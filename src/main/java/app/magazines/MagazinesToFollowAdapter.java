/*
 * RecyclerView adapter over a list of magazines to follow. Each row loads the magazine logo, then
 * shows a transparent overlay and a checked checkbox for featured magazines or hides both for the
 * rest. Each row also gets a click listener that reports its position to the adapter's listener.
 * The list is stored by reference, so the caller must notify the adapter after changing it.
 */
package app.magazines;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.magazine4.MagazineInfo;
import app.ui.binding.ImageLoadingKt;
import com.belrinor.mundoplus.R;
import kotlin.jvm.internal.Intrinsics;
import views.IndexedClickListener;

import java.util.ArrayList;

public final class MagazinesToFollowAdapter extends RecyclerView.Adapter<MagazinesToFollowAdapter.MagazineViewHolder> {
    public final ArrayList<MagazineInfo> magazines;
    /**
     * May be null. It is not final, but each row keeps the listener that was read when the row was
     * bound.
     */
    public OnMagazineClickListener listener;

    /**
     * Receives the position of the tapped row as it was at bind time.
     */
    public interface OnMagazineClickListener {
        void onItemClick(int position);
    }

    public MagazinesToFollowAdapter(ArrayList<MagazineInfo> magazines,
                                    OnMagazineClickListener listener) {
        super();
        // A null list throws at construction, so the later size and get calls can rely on it.
        Intrinsics.checkNotNullParameter(magazines, "magazines");
        this.magazines = magazines;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Follows the stored list directly, so external edits change this count right away.
        return this.magazines.size();
    }

    @Override
    public MagazineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        View view = ViewInflater.inflate(parent, "parent", R.layout.adapter_magazines_to_follow, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new MagazineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MagazineViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Throws IndexOutOfBoundsException if the position is outside the list.
        Object itemView = this.magazines.get(position);
        Intrinsics.checkNotNullExpressionValue(itemView, "magazines[position]");
        MagazineInfo data = (MagazineInfo) itemView;
        MagazinesToFollowAdapter.OnMagazineClickListener clickListener = this.listener;
        Intrinsics.checkNotNullParameter(data, "magazine");
        View itemView1 = holder.itemView;
        ImageView mImageViewLogo = (ImageView) itemView1.findViewById(R.id.mImageViewLogo);
        Intrinsics.checkNotNullExpressionValue(mImageViewLogo, "mImageViewLogo");
        ImageLoadingKt.loadMagazineImage$default(mImageViewLogo, data.logo, R.drawable.placeholder_logo, false, false, null, 28);
        // Both branches set the overlay visibility, checkbox visibility and checked state, because
        // recycled holders keep the values from their last bind. Setting them in only one branch
        // would leave a stale checkmark on a reused row.
        if (data.featured) {
            ((ImageView) itemView1.findViewById(R.id.mImageViewTransparent)).setVisibility(View.VISIBLE);
            ((CheckBox) itemView1.findViewById(R.id.mCheckBoxMagazine)).setVisibility(View.VISIBLE);
            ((CheckBox) itemView1.findViewById(R.id.mCheckBoxMagazine)).setChecked(true);
        } else {
            ((ImageView) itemView1.findViewById(R.id.mImageViewTransparent)).setVisibility(View.GONE);
            ((CheckBox) itemView1.findViewById(R.id.mCheckBoxMagazine)).setVisibility(View.GONE);
            ((CheckBox) itemView1.findViewById(R.id.mCheckBoxMagazine)).setChecked(false);
        }
        // A fresh listener is created for each bind and captures the position at that moment, so
        // rows must be rebound after items move for clicks to report the current index.
        itemView1.setOnClickListener(new IndexedClickListener(clickListener, position));
    }

    public static final class MagazineViewHolder extends RecyclerView.ViewHolder {
        public static final int viewType = 0;

        public MagazineViewHolder(View view) {
            super(view);
        }
    }
}
