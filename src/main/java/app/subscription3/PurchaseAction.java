package app.subscription3;

import androidx.annotation.NonNull;

import com.belrinor.mundoplus.subscription.ui.SubscriptionActivity;

import app.kotlin.lambda.LambdaBase;
import app.magazine7.PlanLabels;
import app.magazine7.PlanOffer;

import yh.k_2;

/**
 * Buys the unlimited plan using the ids from plan labels, not the main plan ids. Missing labels or
 * ids become empty strings and are still passed to purchasePlan.
 */
public final class PurchaseAction extends LambdaBase implements hi.a_2 {

    @NonNull
    public final SubscriptionActivity activity;

    @NonNull
    public final PlanOffer plan;

    @Override
    @NonNull
    public Object a() {
        SubscriptionActivity currentActivity = this.activity;
        PlanOffer currentPlan = this.plan;
        String planId;
        if (currentPlan.labels == null) {
            planId = "";
        } else {
            String labelPlanId;
            if ((labelPlanId = currentPlan.labels.planId) == null) {
                labelPlanId = "";
            }
            planId = labelPlanId;
        }
        String productId = "";
        PlanLabels labels;
        if((labels = currentPlan.labels) != null) {
            String labelProductId;
            if((labelProductId = labels.productId) != null) {
                productId = labelProductId;
            }
        }

        SubscriptionActivity.purchasePlan(currentActivity, planId, productId);
        return k_2.a;
    }

    public PurchaseAction(@NonNull SubscriptionActivity activity, @NonNull PlanOffer plan) {
        super(0);
        this.activity = activity;
        this.plan = plan;
    }
}
