/*
 * RecyclerView adapter that lists payment options as rows, each with an image and a name.
 * onCreateViewHolder inflates the gateway row layout into a BankHolder. onBindViewHolder loads the
 * option's image, sets its transition name and label, and attaches an ActionClickListener built
 * from this adapter and the option. The options list is kept by reference, so the row count
 * follows that list.
 */
package app.gateway;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ActionClickListener;
import app.payment.PaymentOption;
import app.ui.binding.ImageLoadingKt;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BankAdapter extends RecyclerView.Adapter {
    public final ArrayList<PaymentOption> banks;


    /**
     * Receives a selected option's id, provider, method and image.
     */
    public interface BankClickListener {
        void onBankSelected(String id, String provider, String method, String image);
    }

    public BankClickListener listener;


    /**
     * banks must be non-null, but listener is stored without a check.
     */
    public BankAdapter(ArrayList<PaymentOption> banks, BankClickListener listener) {
        Intrinsics.checkNotNullParameter(banks, "banks");
        this.banks = banks;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds only for holders made by this adapter's onCreateViewHolder.
        BankHolder holder = (BankHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // position must lie in 0 to size minus 1, or ArrayList.get throws
        // IndexOutOfBoundsException.
        Object item = this.banks.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "banks[position]");
        PaymentOption bank = (PaymentOption) item;
        Intrinsics.checkNotNullParameter(bank, "bank");
        BankAdapter adapter = this;

        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.mImageView);
        Intrinsics.checkNotNullExpressionValue(imageView, "");
        ImageLoadingKt.loadMagazineImage(imageView, bank.imageUrl, R.drawable.placeholder_cube, false, false, null, 16);
        // The transition name is set to the option's id so a shared-element transition can match
        // this image, which means two rows with the same id would share one name.
        imageView.setTransitionName(bank.id);
        ((TextView) holder.itemView.findViewById(R.id.mTextViewName)).setText(bank.name);

        // The click listener receives the adapter itself, not the bank listener
        holder.itemView.setOnClickListener(new ActionClickListener(adapter, bank));
        ((ImageView) holder.itemView.findViewById(R.id.mImageViewPayment)).setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(parent, "<this>");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout._adapter_gateway, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflatedView, "from(context).inflate(la\u2026tRes, this, attachToRoot)");
        return new BankHolder(inflatedView);
    }

    /**
     * Inner rather than static, so each holder keeps a reference to its enclosing adapter.
     */
    public final class BankHolder extends RecyclerView.ViewHolder {
        public static final int viewType = 0;
        public final View itemView;

        public BankHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
