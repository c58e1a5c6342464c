/*
 * Screen listing the user's purchase history. When its view is created it attaches a plan adapter
 * over subscriptionPlans, shows a loading dialog and queues a POST request. The request's
 * SubscriptionHistoryCallback fills that same list and then calls updateEmptyState. Deep-link
 * clicks from plans and from their nested entries end up on the default EventBus.
 */
package subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import app.billing.BaseFragment;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.net.ApiClient;
import org.greenrobot.eventbus.EventBus;
import queue.RequestQueue;
import request.ApiRequest;
import app.subscription.SubscriptionDetails;
import app.ui.model.DeepLinkEvent;

public final class SubscriptionHistoryFragment extends BaseFragment {
    public static final String TAG = SubscriptionHistoryFragment.class.getSimpleName();
    /**
     * Owned by the fragment and shared with the adapter and the callback. It outlives the view, so
     * a recreated view sends a new request whose results are appended to what is already here.
     */
    public ArrayList<SubscriptionDetails> subscriptionPlans = new ArrayList();
    public SubscriptionPlanAdapter subscriptionAdapter;

    /**
     * Shows the empty-state frame with its message only when no plans are held, and hides it
     * otherwise. It needs a live view because it looks views up through getView().
     */
    public static final void updateEmptyState(SubscriptionHistoryFragment fragment) {

        if (!fragment.subscriptionPlans.isEmpty()) {
            ((FrameLayout) fragment.getView().findViewById(R.id.mFrameLayout404)).setVisibility(View.GONE);
        } else {

                ((FrameLayout) fragment.getView().findViewById(R.id.mFrameLayout404)).setVisibility(View.VISIBLE);
                ((TextView) fragment.getView().findViewById(R.id.mTextViewDiscription)).setText(fragment.getString(R.string.subscription_history_empty));

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_subscription, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.subscriptionAdapter = new SubscriptionPlanAdapter(this.subscriptionPlans, (SubscriptionPlanAdapter.SubscriptionDeepLinkListener) (new SubscriptionPlanAdapter.SubscriptionDeepLinkListener() {
            @Override
            public Unit onDeepLinkClick(String deepLink) {
                Intrinsics.checkNotNullParameter(deepLink, "deepLink");
                // Deep links from plans and items are posted on the default EventBus as a DeepLinkEvent.
                EventBus.getDefault().post(new DeepLinkEvent((String) deepLink));
                return Unit.INSTANCE;
            }
        }));
        ((RecyclerView) getView().findViewById(R.id.mRecyclerViewSubscription)).setAdapter(this.subscriptionAdapter);
        // The adapter is attached before the request is queued, so the callback has an adapter to
        // refresh when the response arrives.
        this.showLoadingDialog();
        ApiRequest request = ApiClient.getInstance().newPostRequest("https://app.example/api/v2/purchase/history", TAG);
        SubscriptionHistoryCallback callback = new SubscriptionHistoryCallback(this);
        request.responseType = 2;
        request.callback = callback;
        RequestQueue queue = RequestQueue.getInstance();
        queue.add(request);
    }
}
