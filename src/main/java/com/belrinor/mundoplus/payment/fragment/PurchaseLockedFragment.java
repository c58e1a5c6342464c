/*
 * Paywall fragment that loads subscription plans for an issue and passes the buyer's choice to its
 * host. onAttach requires the host to implement IPurchaseListener. onViewCreated resolves the
 * issue id, binds PlansAdapter to plans, queues a plan-list POST whose PurchaseLockedHandler
 * callback gets this fragment, and routes clicks of seven views to onClick. The current choice
 * lives in three places that must agree: each plan's selected flag, selectedPlanId and the list
 * layout's selected state. onClick turns button taps into startPayment or onClose calls.
 */
package com.belrinor.mundoplus.payment.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.lockedPublication.ui.LockedPublicationActivity;

import java.util.ArrayList;

import app.billing.BaseFragment;
import app.databinding.PurchaseLockedBinding;
import app.net.ApiClient;
import app.plans.PlansAdapter;
import app.purchase.PurchaseItem;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import purchase.ui.PurchaseLockedHandler;
import queue.RequestQueue;
import request.ApiRequest;

/**
 * Paywall page of the locked reader: the twin of purchase.ui.SubscriptionFragment on
 * PurchaseLockedBinding, filled by PurchaseLockedHandler. The host must implement IPurchaseListener.
 */
public final class PurchaseLockedFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = PurchaseLockedFragment.class.getSimpleName();
    public PurchaseLockedBinding binding;
    public PlansAdapter adapter;
    /**
     * Shared with PlansAdapter; each item's selected flag is what the list draws as the chosen
     * plan.
     */
    public ArrayList<PurchaseItem> plans = new ArrayList<>();
    /**
     * Empty means no plan in the list is chosen; the subscribe button then falls back to planId.
     */
    public String selectedPlanId = "";
    /**
     * Copied into selectedPlanId when the choose layout is tapped.
     */
    public String defaultPlanId = "";
    public String planId = "";
    public String unlimitedPlanId = "";
    public String planProductId = "";
    public String unlimitedProductId = "";
    public String cancelTitle = "";
    public String issueId = "";
    public IPurchaseListener listener;

    public interface IPurchaseListener {
        void startPayment(String planId, String productId);

        void onClose();

        void onSubscriptionTypeChanged(String mSubscriptionType);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof IPurchaseListener)) {
            // Fails as soon as the fragment attaches, so later listener calls never meet a host
            // without the interface.
            throw new ClassCastException(context + " must implement IPurchaseListener.");
        }
        this.listener = (IPurchaseListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.binding = PurchaseLockedBinding.inflate(inflater, container, false);
        return this.binding.rootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is keyed by TAG, the same tag the plan-list request is queued with.
        ApiClient.getInstance().setFlag(TAG, Boolean.FALSE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // ContentPagerAdapter passes the issue id as an argument under issue_id_key; the reader's
        // lock panel (its layout's fragment) has none and takes the reader's issue.
        Bundle args = getArguments();
        // When arguments exist but lack the key, getInt returns 0 and issueId becomes "0".
        this.issueId = String.valueOf(args == null ? LockedPublicationActivity.currentIssueId : args.getInt(getString(R.string.issue_id_key)));
        this.adapter = new PlansAdapter(this.plans, new PlansAdapter.OnPlanClickListener() {
            @Override
            public Unit onPlanSelected(int position) {
                // Exactly the tapped plan is marked; with three plans and position 1 the flags
                // become false, true, false.
                for (int i = 0; i < plans.size(); i++) {
                    plans.get(i).selected = i == position;
                }
                selectedPlanId = plans.get(position).id;
                // Choosing a plan deselects the choose layout, the opposite of what the choose
                // click does in onClick.
                binding.listLayout.setSelected(false);
                adapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
        });
        binding.plansList.setAdapter(this.adapter);
        ApiRequest request = ApiClient.getInstance().newPostRequestWithParams("https://api.example/api/mnsp/v2/subscription/plan/list",
                MapsKt.hashMapOf(new Pair<>(getString(R.string.issue_id_key), this.issueId)), TAG);
        request.responseType = 2;
        request.callback = new PurchaseLockedHandler(this);
        RequestQueue.getInstance().add(request);
        // Each of the seven views routes to onClick, which tells them apart by id.
        for (int id : new int[]{R.id.mButtonSubscribe, R.id.mButtonSubscribeInfo, R.id.mLinnerLayoutChoose, R.id.mTextViewTerms,
                R.id.mTextViewPrivacy, R.id.mFrameLayoutLoading, R.id.mTextViewCancelTitle}) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    /** Same dispatch as SubscriptionFragment.onClick; onPurchase is startPayment, onManage is onClose. */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mButtonSubscribe) {
            // A global offer (one plan, no list) sets no selected plan: its button buys the offered plan.
            listener.startPayment(this.selectedPlanId.isEmpty() ? this.planId : this.selectedPlanId, this.issueId);
        } else if (id == R.id.mLinnerLayoutChoose) {
            // Undoes any plan choice: the layout is selected, every plan flag is cleared and the
            // id is reset to the default plan.
            binding.listLayout.setSelected(true);
            this.selectedPlanId = this.defaultPlanId;
            for (PurchaseItem plan : this.plans) {
                plan.selected = false;
            }
            this.adapter.notifyDataSetChanged();
        } else if (id == R.id.mTextViewTerms || id == R.id.mTextViewPrivacy) {
            boolean terms = id == R.id.mTextViewTerms;
            // The second getString fills the URL string's format argument with "en".
            openWebPage(getString(terms ? R.string.terms_of_service : R.string.privacy_policy),
                    getString(terms ? R.string.terms_of_service_url : R.string.privacy_policy_url, "en"));
        } else if (id == R.id.mButtonSubscribeInfo) {
            listener.startPayment(this.planId, this.planProductId);
        } else if (id == R.id.mFrameLayoutLoading) {
            // Tapping the view with this id starts the unlimited plan purchase.
            listener.startPayment(this.unlimitedPlanId, this.unlimitedProductId);
        } else if (id == R.id.mTextViewCancelTitle) {
            // The cancel title's text decides the action: if it equals the buy string the
            // unlimited plan is bought, otherwise the host closes the paywall.
            if (this.cancelTitle.equals(getString(R.string.buy))) {
                listener.startPayment(this.unlimitedPlanId, this.unlimitedProductId);
            } else {
                listener.onClose();
            }
        }
    }

    public final void openWebPage(String title, String url) {
        // Opens WebViewActivity with the URL under link_key and the title under title_key.
        android.content.Intent intent = new android.content.Intent(getContext(), com.belrinor.mundoplus.about.WebViewActivity.class);
        intent.putExtra(getString(R.string.link_key), url);
        intent.putExtra(getString(R.string.title_key), title);
        startActivity(intent);
    }
}
