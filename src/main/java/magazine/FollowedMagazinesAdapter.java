/*
 * Shows followed magazines as fixed-width logo tiles, each with an optional remove button. Click
 * handlers are attached once, when a holder is created. Binding only stores the current magazine
 * and listener in the holder, and the handlers read those fields at click time, so a recycled tile
 * reports the magazine bound last. Taps go to onMagazineClick, the remove button goes to
 * onRemoveClick, and long presses go to onMagazineLongClick.
 */
package magazine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import app.ui.binding.ImageLoadingKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.magazine2.Magazine;
import app.magazines.ViewInflater;

public final class FollowedMagazinesAdapter extends RecyclerView.Adapter<FollowedMagazinesAdapter.MagazineItemHolder> {
    public final int itemWidth;
    public FollowedMagazineActionListener listener;
    public final ArrayList<Magazine> followedMagazines;
    /**
     * Read at bind time, so a change shows on a row only after that row is bound again.
     */
    public boolean showRemoveButton;

    @Override
    public MagazineItemHolder onCreateViewHolder (ViewGroup parent,int viewType){
        View view = ViewInflater.inflate(parent,"parent",R.layout.adapter_followed_magazines,parent,false);
        // The width comes from the constructor; -2 is WRAP_CONTENT, so the tile's height follows
        // its content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.itemWidth, -2);
        view.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        return new MagazineItemHolder(view);
    }
    @Override
    public void onBindViewHolder ( MagazineItemHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = this.followedMagazines.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "followedMagazines[position]");
        Magazine followedMagazine = (Magazine)item;
        boolean showRemoveButton = this.showRemoveButton;
        FollowedMagazineActionListener listener = this.listener;
        Intrinsics.checkNotNullParameter(followedMagazine, "followedMagazine");
        // The click handlers read these two fields. Without them a tap would act on the magazine
        // bound before, or fail when none had been bound yet.
        holder.magazine = followedMagazine;
        holder.listener = listener;
        ImageView imageView = (ImageView)holder.itemView.findViewById(R.id.mImageView);
        Intrinsics.checkNotNullExpressionValue(imageView, "itemView.mImageView");
        ImageLoadingKt.loadMagazineImage(imageView,followedMagazine.logo,R.color.color_5,false,false,null,28);
        imageView=(ImageView)holder.itemView.findViewById(R.id.mImageButtonRemove);
        // GONE rather than INVISIBLE, so a hidden button takes up no space.
        imageView.setVisibility(showRemoveButton?View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemCount() {
        return this.followedMagazines.size();
    }
    public FollowedMagazinesAdapter(ArrayList<Magazine> followedMagazines, int itemWidth,boolean showRemoveButton, FollowedMagazineActionListener listener) {
        Intrinsics.checkNotNullParameter(followedMagazines, "followedMagazines");
        this.followedMagazines = followedMagazines;
        this.itemWidth = itemWidth;
        this.listener = listener;
        this.showRemoveButton = showRemoveButton;
    }

    public static final class MagazineItemHolder extends RecyclerView.ViewHolder {
        public FollowedMagazineActionListener listener;
        public Magazine magazine;
        public MagazineItemHolder(View itemView) {
            super(itemView);
            // clickType 0 marks a tap on the whole tile; 1 marks the remove button.
            itemView.setOnClickListener((View.OnClickListener)(new MagazineItemClickListener(this, 0)));
            itemView.setOnLongClickListener((View.OnLongClickListener)(new MagazineItemLongClickListener(this)));
            ((ImageView)itemView.findViewById(R.id.mImageButtonRemove)).setOnClickListener((View.OnClickListener)(new MagazineItemClickListener(this, 1)));
        }
    }
    public  interface FollowedMagazineActionListener{
        public  void onRemoveClick(int Id,int position);
        public  Unit onMagazineClick(int Id);
        public  Unit onMagazineLongClick(Magazine magazine, int position);
    }
}
