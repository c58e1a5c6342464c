/*
 * Lists subscription plans, each row showing the plan's name, price and date above a nested list
 * of its entries. Every bind builds a fresh SubscriptionItemAdapter for the plan's items. Its
 * clicks go through a SubscriptionDeepLinkForwarder to this adapter's listener, so a plan row and
 * its entries share one deep-link handler. The drop-down control gets a click handler built from
 * the holder and the plan.
 */
package subscription;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import app.dialogs.ActionClickListener;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.subscription.SubscriptionDetails;
import app.magazines.ViewInflater;

public final class SubscriptionPlanAdapter extends RecyclerView.Adapter<SubscriptionPlanAdapter.SubscriptionPlanViewHolder> {
    /**
     * This is the list the history fragment and its callback fill; the adapter shows changes to it
     * only after notifyDataSetChanged.
     */
    public final ArrayList<SubscriptionDetails> subscriptionPlans;
    public SubscriptionPlanAdapter.SubscriptionDeepLinkListener listener;

    public SubscriptionPlanAdapter(ArrayList<SubscriptionDetails> subscriptionPlanList, SubscriptionPlanAdapter.SubscriptionDeepLinkListener listener) {
        Intrinsics.checkNotNullParameter(subscriptionPlanList, "subscriptionPlanList");
        this.subscriptionPlans = subscriptionPlanList;
        this.listener = listener;
    }

    @Override
    public SubscriptionPlanAdapter.SubscriptionPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent,"parent",R.layout.adapter_subscription_plan_v2,parent,false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new SubscriptionPlanAdapter.SubscriptionPlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubscriptionPlanAdapter.SubscriptionPlanViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = this.subscriptionPlans.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "subscriptionPlanList[position]");
        SubscriptionDetails subscriptionPlan = (SubscriptionDetails) item;
        SubscriptionPlanAdapter.SubscriptionDeepLinkListener listener = this.listener;
        Intrinsics.checkNotNullParameter(subscriptionPlan, "subscriptionPlan");
        ((TextView) holder.itemView.findViewById(R.id.mTextViewTitle)).setText(subscriptionPlan.name);
        ((TextView) holder.itemView.findViewById(R.id.mTextViewPrice)).setText(subscriptionPlan.price);
        ((TextView) holder.itemView.findViewById(R.id.mTextViewDate)).setText(subscriptionPlan.date);
        // Building the nested adapter on each bind means a recycled row never shows the entries of
        // the plan it held before; setAdapter replaces the previous nested adapter.
        SubscriptionItemAdapter itemAdapter = new SubscriptionItemAdapter(subscriptionPlan.items, new SubscriptionDeepLinkForwarder(listener));
        ((RecyclerView) holder.itemView.findViewById(R.id.mRecyclerViewDetails)).setAdapter(itemAdapter);
        ((FrameLayout) holder.itemView.findViewById(R.id.mImageViewDropDown)).setOnClickListener(new ActionClickListener(holder, subscriptionPlan));
        // The row's click handler takes the plan-level listener directly, while nested entries
        // reach it through the forwarder created above.
        holder.itemView.setOnClickListener(new ActionClickListener(listener, subscriptionPlan));
    }

    @Override
    public int getItemCount() {
        return this.subscriptionPlans.size();
    }

    /**
     * Implemented by the history fragment. A null listener is accepted, and then the forwarder
     * drops nested entry clicks.
     */
    public interface SubscriptionDeepLinkListener {
        Unit onDeepLinkClick(String deepLink);
    }

    public static final class SubscriptionPlanViewHolder extends RecyclerView.ViewHolder {
        public static final int viewType = 0;

        public SubscriptionPlanViewHolder(View itemView) {
            super(itemView);
        }
    }
}
