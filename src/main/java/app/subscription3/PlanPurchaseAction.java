package app.subscription3;

import androidx.annotation.NonNull;

import com.belrinor.mundoplus.subscription.ui.SubscriptionActivity;

import app.kotlin.lambda.LambdaBase;
import app.magazine7.PlanOffer;

import yh.k_2;

/**
 * Buys the main plan with its own plan and product ids, unlike PurchaseAction, which uses the
 * unlimited label ids.
 */
public final class PlanPurchaseAction extends LambdaBase implements hi.a_2 {
    @NonNull
    public final SubscriptionActivity activity;

    @NonNull
    public final PlanOffer plan;

    @Override
    @NonNull
    public Object a() {
        SubscriptionActivity currentActivity = this.activity;
        PlanOffer currentPlan = this.plan;
        SubscriptionActivity.purchasePlan(currentActivity, currentPlan.planId, currentPlan.productId);
        return k_2.a;
    }

    public PlanPurchaseAction(
            @NonNull SubscriptionActivity activity,
            @NonNull PlanOffer plan
    ) {
        super(0);
        this.activity = activity;
        this.plan = plan;
    }
}
