/*
 * Lists the nested entries of one subscription plan, showing each entry's name, price and date.
 * SubscriptionPlanAdapter creates one instance per bound plan and passes a
 * SubscriptionDeepLinkForwarder as the listener, so entry clicks reach the plan-level deep-link
 * handler.
 */
package subscription;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import app.dialogs.ActionClickListener;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.subscription.SubscriptionPlan;
import app.magazines.ViewInflater;

public final class SubscriptionItemAdapter extends RecyclerView.Adapter<SubscriptionItemAdapter.SubscriptionItemViewHolder> {
    /**
     * Held by reference rather than copied: it is the items list of the plan being shown.
     */
    public final ArrayList<SubscriptionPlan> subscriptionItems;
    /**
     * May be null; it is passed unchanged to each row's click handler.
     */
    public SubscriptionItemAdapter.SubscriptionItemListener listener;

    public SubscriptionItemAdapter(ArrayList<SubscriptionPlan> subscriptionPlanList, SubscriptionItemAdapter.SubscriptionItemListener listener) {
        Intrinsics.checkNotNullParameter(subscriptionPlanList, "subscriptionPlanList");
        this.subscriptionItems = subscriptionPlanList;
        this.listener = listener;
    }

    @Override
    public SubscriptionItemAdapter.SubscriptionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent,"parent",R.layout.adapter_subcription_items,parent,false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new SubscriptionItemAdapter.SubscriptionItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubscriptionItemAdapter.SubscriptionItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Positions index this list directly, so its size must not change between a data change
        // and the adapter being told of it.
        Object item = this.subscriptionItems.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "subscriptionPlanList[position]");
        SubscriptionPlan subscriptionPlan = (SubscriptionPlan) item;
        SubscriptionItemAdapter.SubscriptionItemListener listener = this.listener;
        Intrinsics.checkNotNullParameter(subscriptionPlan, "subscriptionPlan");
        ((TextView)holder.itemView.findViewById(R.id.mTextViewTitle)).setText(subscriptionPlan.name);
        ((TextView)holder.itemView.findViewById(R.id.mTextViewPrice)).setText(subscriptionPlan.price);
        ((TextView) holder.itemView.findViewById(R.id.mTextViewDate)).setText(subscriptionPlan.date);
        // A new click handler is set on every bind, replacing the one for the entry this row
        // showed before.
        holder.itemView.setOnClickListener(new ActionClickListener(listener, subscriptionPlan));
    }

    @Override
    public int getItemCount() {
        return this.subscriptionItems.size();
    }

    public static final class SubscriptionItemViewHolder extends RecyclerView.ViewHolder {
        public static final int viewType = 0;

        public SubscriptionItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static interface SubscriptionItemListener {
        Unit onDeepLinkClick(String currentUrl);
    }

}
