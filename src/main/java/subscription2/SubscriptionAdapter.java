/*
 * Shows a list of subscriptions in a RecyclerView. Each row inflates the subscription layout and
 * is filled with the plan, the price text and the subscription date of the item at its position.
 * The row count is read from the list the adapter was given, so changes to that list appear once
 * the adapter is notified.
 */
package subscription2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import app.magazines.ViewInflater;
import app.subscription2.SubscriptionInfo;

public final class SubscriptionAdapter extends RecyclerView.Adapter {
    public final ArrayList<SubscriptionInfo> subscriptions;
    public SubscriptionListener listener;

    public interface SubscriptionListener {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, "parent", R.layout.adapter_subscription, parent, false);
        return new SubscriptionAdapter.SubscriptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from onCreateViewHolder above, which only ever
        // creates SubscriptionViewHolder.
        RecyclerView.ViewHolder viewHolder = (SubscriptionAdapter.SubscriptionViewHolder) holder;
        Object item = this.subscriptions.get(position);
        SubscriptionInfo subscriptionInfo = (SubscriptionInfo) item;
        ((TextView) viewHolder.itemView.findViewById(R.id.mTextViewPlan)).setText(subscriptionInfo.plan);
        ((TextView) viewHolder.itemView.findViewById(R.id.mTextViewPrice)).setText(subscriptionInfo.text);
        ((TextView) viewHolder.itemView.findViewById(R.id.mTextViewSubscribed)).setText(subscriptionInfo.subscribedDate);
    }

    public SubscriptionAdapter(ArrayList<SubscriptionInfo> subscriptionList, SubscriptionListener listener) {
        super();
        this.subscriptions = subscriptionList;
        this.listener = (SubscriptionAdapter.SubscriptionListener) listener;
    }

    /**
     * An empty list gives zero rows, so onBindViewHolder is never called.
     */
    @Override
    public int getItemCount() {
        return this.subscriptions.size();
    }

    /**
     * Adds nothing to the base holder, so the three text views are looked up by id on every bind.
     */
    public static final class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public SubscriptionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
