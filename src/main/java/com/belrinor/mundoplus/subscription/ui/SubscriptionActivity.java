package com.belrinor.mundoplus.subscription.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.about.WebViewActivity;
import com.belrinor.mundoplus.payment.ui.PaymentListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.billing.BaseActivity;
import app.ui.events.ClickAction;
import app.ui.model.DeepLinkEvent;
import subscription.SubscriptionHistoryFragment;

/**
 * The subscription screen (More tab): the subscribe button loads the plan (ClickAction kind 16,
 * answered by PlanLoadCallback, which shows it in the subscription dialog) and the purchase history
 * (SubscriptionHistoryFragment) fills the rest.
 */
public final class SubscriptionActivity extends BaseActivity {
    /** Built once by PlanLoadCallback and shown again on later loads. */
    public Dialog subscriptionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        findViewById(R.id.mButtonSubscribe).setOnClickListener(new ClickAction(this));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mFrameLayoutContainer, new SubscriptionHistoryFragment(), SubscriptionHistoryFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** A tapped history entry: SubscriptionHistoryFragment posts its deep link as a DeepLinkEvent. */
    @Subscribe
    public final void onDeepLinkClicked(DeepLinkEvent clicked) {
        openDeepLink(findViewById(R.id.mCoordinatorLayout), clicked.text);
    }

    public final void hideProgress() {
        hideLoading();
    }

    /** Opens the payment methods for the plan. */
    public static final void purchasePlan(SubscriptionActivity activity, String planId, String productId) {
        Intent intent = new Intent(activity, PaymentListActivity.class);
        intent.putExtra(activity.getString(R.string.plan_id_key), planId);
        intent.putExtra(activity.getString(R.string.product_id_key), productId);
        activity.startActivity(intent);
    }

    /** Opens url in the web page screen, titled title. */
    public static final void openWebPage(SubscriptionActivity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(activity.getString(R.string.link_key), url);
        intent.putExtra(activity.getString(R.string.title_key), title);
        activity.startActivity(intent);
    }
}
