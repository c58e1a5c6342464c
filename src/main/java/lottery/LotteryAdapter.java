/*
 * Binds a list of PromoBanner entries into rows that show an end date, a banner image, and either
 * the entry's promo code with a lottery-number label or its title with a prize label. Row margins
 * depend on position, with one rule for phones and a two-column rule for tablets. The margin
 * values live in static fields shared by every instance. onCreateViewHolder reads the spacing
 * dimension into them, and onBindViewHolder depends on that having run first.
 */
package lottery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import app.dialogs.ActionClickListener;
import app.ui.binding.ImageLoadingKt;
import kotlin.Unit;
import app.lottery.model.PromoBanner;

public final class LotteryAdapter extends RecyclerView.Adapter<LotteryAdapter.LotteryViewHolder> {
    public ArrayList<PromoBanner> lotteries;
    public LotteryAdapter.OnLotteryClickListener listener;
    /**
     * Static, so one value is shared by every LotteryAdapter; it is set from the space_x3
     * dimension each time a holder is created and read during binding.
     */
    public static int spaceBetween = 0;
    /**
     * Scratch value rewritten on every bind; the value written at holder creation is always
     * replaced before it is used.
     */
    public static int bottomMargin = 0;
    /**
     * One LayoutParams object is reused for every row view of every adapter; each bind overwrites
     * its margins right before assigning it to the row.
     */
    public static LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    
    public LotteryAdapter(ArrayList<PromoBanner> lotteries, LotteryAdapter.OnLotteryClickListener listener) {
        this.lotteries = lotteries;
        this.listener = listener;
    }
    
    @Override
    public LotteryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lottery_list, parent, false);
        spaceBetween = parent.getResources().getDimensionPixelOffset(R.dimen.space_x3);
        bottomMargin = parent.getResources().getDimensionPixelOffset(R.dimen.space_x3);
        return new LotteryViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(LotteryViewHolder holder, int position) {
        PromoBanner lottery = lotteries.get(position);
        int listSize = lotteries.size();
        LotteryAdapter.OnLotteryClickListener listener = this.listener;
        View itemView = holder.itemView;
        
        itemView.<TextView>findViewById(R.id.mTextViewEndDate).setText(lottery.endDate);
        ImageLoadingKt.loadMagazineImage(
            itemView.findViewById(R.id.mImageView),
            lottery.imageUrl,
            R.drawable.placeholder_lottery,
            false, false, null, 28);
        
        // Tablets show two columns; items in the last row get no bottom margin.
        if (itemView.getResources().getBoolean(R.bool.isTablet)) {
            // With 4 items the rows are (0,1) and (2,3): position 3 is last, and position 2 is
            // even and equals size-2, so both get 0. With 5 items position 3 also equals size-2
            // but is odd, so it keeps spaceBetween because its row is not the last.
            if (position == listSize - 1) {
                bottomMargin = 0;
            } else {
                bottomMargin = spaceBetween;
                if (position % 2 == 0 && position == (listSize - 2)) {
                    bottomMargin = 0;
                }
            }
            // Even positions sit in the left column and put half the gap on their right; odd
            // positions put the other half on their left. With a 24 px gap each side gets 12, so
            // the pair ends up 24 apart.
            if (position % 2 == 0) {
                itemLayoutParams.setMargins(0, 0, spaceBetween / 2, bottomMargin);
            } else {
                itemLayoutParams.setMargins(spaceBetween / 2, 0, 0, bottomMargin);
            }
        } else {
            // On phones only the final item drops its bottom margin.
            if (position == listSize - 1) {
                bottomMargin = 0;
            } else {
                bottomMargin = spaceBetween;
            }
            itemLayoutParams.setMargins(0, 0, 0, bottomMargin);
        }
        itemView.setLayoutParams(itemLayoutParams);
        
        // Both branches set the title, its selected state and the label, so a recycled row never
        // keeps values from the entry bound before.
        if (lottery.promoCode != null) {
            itemView.<TextView>findViewById(R.id.mTextViewTitle).setText(lottery.promoCode.code);
            itemView.<TextView>findViewById(R.id.mTextViewTitle).setSelected(true);
            itemView.<TextView>findViewById(R.id.mTextViewPrize).setText(itemView.getContext().getString(R.string.your_lottery_number));
        } else {
            itemView.<TextView>findViewById(R.id.mTextViewTitle).setText(lottery.title);
            itemView.<TextView>findViewById(R.id.mTextViewTitle).setSelected(false);
            itemView.<TextView>findViewById(R.id.mTextViewPrize).setText(itemView.getContext().getString(R.string.prize));
        }
    
        // The handler is rebuilt on every bind with the entry now shown, so a recycled row reports
        // its current entry.
        itemView.setOnClickListener(new ActionClickListener(listener, lottery));
    }
    
    @Override
    public int getItemCount() {
        return lotteries.size();
    }
    
    public interface  OnLotteryClickListener {
        Unit onClick(String deepLink);
    }
    
    public static final class LotteryViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public static final int viewType = 0;
        
        public LotteryViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
