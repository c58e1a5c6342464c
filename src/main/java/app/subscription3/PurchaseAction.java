/*
 * Runs as the unlimited-plan row's click action: it buys using the plan id and product id held in
 * the plan's labels rather than the plan's own ids. A null labels object or null ids become empty
 * strings before purchasePlan is called.
 */
package app.subscription3;

import androidx.annotation.NonNull;

import com.belrinor.mundoplus.subscription.ui.SubscriptionActivity;

import kotlin.jvm.internal.Lambda;
import app.magazine7.PlanLabels;
import app.magazine7.PlanOffer;

import kotlin.Unit;

public final class PurchaseAction extends Lambda implements kotlin.jvm.functions.Function0 {

    @NonNull
    public final SubscriptionActivity activity;

    @NonNull
    public final PlanOffer plan;

    @Override
    @NonNull
    public Object invoke() {
        SubscriptionActivity currentActivity = this.activity;
        PlanOffer currentPlan = this.plan;
        String planId;
        // Null labels or a null label planId gives "" for planId.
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
        // productId follows the same fallback separately; for example, labels with planId "u1" and
        // a null productId pass "u1" and "".
        if((labels = currentPlan.labels) != null) {
            String labelProductId;
            if((labelProductId = labels.productId) != null) {
                productId = labelProductId;
            }
        }

        // purchasePlan is called even when both ids are empty.
        SubscriptionActivity.purchasePlan(currentActivity, planId, productId);
        return Unit.INSTANCE;
    }

    public PurchaseAction(@NonNull SubscriptionActivity activity, @NonNull PlanOffer plan) {
        super(0);
        this.activity = activity;
        this.plan = plan;
    }
}
