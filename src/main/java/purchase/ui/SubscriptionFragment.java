/*
 * Shows the subscription plans screen and turns taps into purchase, manage or web-page actions.
 * onCreateView inflates the binding. onViewCreated wraps the shared plans list in a PlansAdapter,
 * queues the plan-list request with the current issue id, and lets PlansResponseHandler fill plans
 * and the id fields. onClick reads those fields and calls the hosting context's
 * PlanActionListener, which onAttach requires, so attach must come before any click. The default
 * plan (listLayout) and the adapter's rows are mutually exclusive selections, both tracked in
 * selectedPlanId.
 */
package purchase.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.about.WebViewActivity;
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.billing.BaseFragment;
import app.databinding.SubscriptionBinding;
import app.net.ApiClient;
import app.plans.PlansAdapter;
import app.purchase.PurchaseItem;
import queue.RequestQueue;
import request.ApiRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;

public final class SubscriptionFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Null until onCreateView runs; every later access checks it and throws if it is missing.
     */
    public SubscriptionBinding binding;
    /**
     * The simple class name, used both as the request tag and as the ApiClient flag key cleared in
     * onDestroy.
     */
    public final static String TAG;
    public PlansAdapter adapter;
    /**
     * Shared with the adapter and PlansResponseHandler; it is mutated in place and never replaced,
     * so all of them see the same items.
     */
    public ArrayList<PurchaseItem> plans = new ArrayList<>();
    /**
     * The plan id sent by the subscribe click; set from the default plan, a tapped row, or a tap
     * on listLayout.
     */
    public String selectedPlanId = "";
    /**
     * Id of the leading "issue" plan, copied back into selectedPlanId when listLayout is tapped;
     * empty if the response had none.
     */
    public String defaultPlanId = "";
    /**
     * Filled only by a global-layout response, together with planProductId, unlimitedPlanId and
     * unlimitedProductId.
     */
    public String planId = "";
    public String unlimitedPlanId = "";
    public String planProductId = "";
    public String unlimitedProductId = "";
    /**
     * Compared in onClick with the buy string to choose between purchase and manage.
     */
    public String cancelTitle = "";
    public static final SubscriptionFragment Companion = null;

    public SubscriptionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to container; the returned root is added by the fragment
        // framework.
        this.binding = SubscriptionBinding.inflate(inflater, container, false);
        ConstraintLayout rootLayout = this.binding.rootLayout;
        Intrinsics.checkNotNullExpressionValue(rootLayout, "binding.root");

        return rootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets this screen's flag on the shared ApiClient, keyed by TAG.
        ApiClient.getInstance().setFlag(SubscriptionFragment.TAG, Boolean.FALSE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(view, "view");
        PublicationActivity.Companion companion = PublicationActivity.Companion;
        // issueId must be set before the request below, which sends it as a parameter; the
        // subscribe click also passes it to onPurchase.
        this.issueId = String.valueOf(PublicationActivity.currentIssueId);
        this.adapter = new PlansAdapter(this.plans, new PlansAdapter.OnPlanClickListener() {
            @Override
            public Unit onPlanSelected(int position) {
                // Selection is exclusive: the tapped row is marked and every other row cleared, so
                // tapping 1 of 3 leaves only index 1 selected. listLayout also loses its selected
                // state.
                plans.get(position).selected = true;
                SubscriptionFragment.this.selectedPlanId = plans.get(position).id;
                int size = plans.size();
                if (size > 0) {
                    int i = 0;
                    do {
                        int index = i++;
                        if (index != position) {
                            plans.get(index).selected = false;
                        }
                    } while (i < size);
                }

                SubscriptionBinding currentBinding = binding;
                Intrinsics.checkNotNull(currentBinding);
                currentBinding.listLayout.setSelected(false);
                RecyclerView.Adapter<?> plansAdapter = adapter;
                if (plansAdapter != null) {
                    plansAdapter.notifyDataSetChanged();
                }
                return Unit.INSTANCE;
            }
        });
        SubscriptionBinding currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        // The adapter is attached before the request is queued, so the response handler's notify
        // call reaches it.
        currentBinding.plansList.setAdapter(this.adapter);
        Pair[] pairs = new Pair[1];
        String issueIdKey = this.getString(R.string.issue_id_key);
        String issueIdValue = this.issueId;

        pairs[0] = new Pair<>(issueIdKey, issueIdValue);
        HashMap params = MapsKt.hashMapOf(pairs);
        // Sends the issue id under the issue_id_key string, tagged with TAG; PlansResponseHandler
        // receives the JSON result.
        ApiRequest request = ApiClient.getInstance().newPostRequestWithParams("https://api.example/api/mnsp/v2/subscription/plan/list", params, SubscriptionFragment.TAG);
        PlansResponseHandler responseHandler = new PlansResponseHandler(this);
        request.responseType = 2;
        request.callback = responseHandler;
        RequestQueue.getInstance().add(request);
        currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        // This fragment handles every click wired below, and onClick tells the views apart by
        // their id.
        currentBinding.subscribeButton.setOnClickListener(this);
        currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        currentBinding.listLayout.setOnClickListener(this);
        currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        currentBinding.termsText.setOnClickListener(this);
        currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        currentBinding.privacyText.setOnClickListener(this);
        View rootView = this.getView();
        Button subscribeButton = (Button) (rootView == null ? null : rootView.findViewById(R.id.mButtonSubscribe));
        subscribeButton.setOnClickListener(this);
        currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        currentBinding.loadingFrame.setOnClickListener(this);
        View cancelRootView = this.getView();
        TextView cancelTitleView = (TextView) (cancelRootView == null ? null : cancelRootView.findViewById(R.id.mTextViewCancelTitle));

        cancelTitleView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which matches no branch and does nothing.
        Integer viewId = v == null ? null : v.getId();
        String title;
        // The nested checks dispatch by view id. Every purchase or manage path throws if listener4
        // was never set, which onAttach prevents.
        if (viewId == null || viewId != 2131362235) {
            if (viewId == null || viewId != 2131362404) {
                if (viewId == null || viewId != R.id.mTextViewTerms) {
                    if (viewId != null && viewId == R.id.mTextViewPrivacy) {
                        title = this.getString(R.string.privacy_policy);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.privacy_policy)");
                        // The URL resource is formatted with "en" as its argument, so the page
                        // language is fixed; the terms branch does the same.
                        String url = this.getString(R.string.privacy_policy_url, "en");

                        Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.privacy_policy_url, \"en\")");
                        this.openWebPage(title, url);
                        return;
                    }

                    if (viewId == null || viewId != 2131362236) {

                        if (viewId == null || viewId != 2131362927) {
                            if (viewId == null || viewId != 2131362512) {
                                return;
                            }

                            // When cancelTitle equals the buy text, this id buys the unlimited
                            // plan; any other text opens management through onManage.
                            String currentCancelTitle = this.cancelTitle;
                            String buyTitle = this.getString(R.string.buy);

                            if (!Intrinsics.areEqual(currentCancelTitle, buyTitle)) {
                                SubscriptionFragment.PlanActionListener manageListener = this.listener4;

                                if (manageListener == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("method");
                                    throw null;
                                }

                                manageListener.onManage();
                            } else {
                                SubscriptionFragment.PlanActionListener buyListener = this.listener4;

                                if (buyListener == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("method");
                                    throw null;
                                }
                                buyListener.onPurchase(this.unlimitedPlanId, this.unlimitedProductId);
                            }

                        } else {
                            // This id always buys the unlimited plan, whatever cancelTitle holds.
                            SubscriptionFragment.PlanActionListener unlimitedListener = this.listener4;
                            if (unlimitedListener == null) {

                                Intrinsics.throwUninitializedPropertyAccessException("method");
                                throw null;
                            }
                            unlimitedListener.onPurchase(this.unlimitedPlanId, this.unlimitedProductId);
                        }
                    } else {
                        // This id buys the plan from the global response, using planId and
                        // planProductId.
                        SubscriptionFragment.PlanActionListener planListener = this.listener4;
                        if (planListener == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("method");
                            throw null;
                        }
                        planListener.onPurchase(this.planId, this.planProductId);
                    }
                } else {
                    title = this.getString(R.string.terms_of_service);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.terms_of_service)");
                    String url = this.getString(R.string.terms_of_service_url, "en");
                    Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.terms_of_service_url, \"en\")");
                    this.openWebPage(title, url);
                }
            } else {
                // Reselects the default option: selectedPlanId falls back to defaultPlanId and
                // every row is cleared, the mirror of onPlanSelected.
                SubscriptionBinding currentBinding = this.binding;
                Intrinsics.checkNotNull(currentBinding);
                currentBinding.listLayout.setSelected(true);
                this.selectedPlanId = this.defaultPlanId;
                int size = this.plans.size();
                if (size > 0) {
                    int i = 0;
                    do {
                        int index = i++;
                        this.plans.get(index).selected = false;
                    } while (i < size);
                }
                RecyclerView.Adapter<?> plansAdapter = this.adapter;
                if (plansAdapter != null) {
                    plansAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // This id buys the current selection, sending issueId as the second argument where the
            // other paths send a product id.
            SubscriptionFragment.PlanActionListener subscribeListener = this.listener4;

            if (subscribeListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("method");
                throw null;
            }
            subscribeListener.onPurchase(this.selectedPlanId, this.issueId);
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Hosts that do not implement PlanActionListener are rejected at attach time, so listener4
        // is set before any click can reach onClick.
        if(context instanceof PlanActionListener) {
            this.listener4 = (SubscriptionFragment.PlanActionListener) context;
        } else {
            throw new ClassCastException(context + " must implement OnListener.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts WebViewActivity with the url and title stored under keys read from string resources.
     */
    public final void openWebPage(String title, String url) {

        String linkKey = this.getString(R.string.link_key);

        String titleKey = this.getString(R.string.title_key);

        Intent intent = new Intent(this.getContext(), WebViewActivity.class);
        intent.putExtra(linkKey, url);
        intent.putExtra(titleKey, title);
        this.startActivity(intent);
    }

    /**
     * Implemented by the hosting context. onPurchase takes a plan id and a second id, which is a
     * product id on every path except the subscribe click, where it is issueId.
     */
    public interface PlanActionListener {
        void onPurchase(String planId, String productId);

        void onManage();
    }
    /**
     * Empty until onViewCreated copies the current issue id into it.
     */
    public String issueId = "";
    public PlanActionListener listener4;
    static {

        TAG = SubscriptionFragment.class.getSimpleName();
    }
}
