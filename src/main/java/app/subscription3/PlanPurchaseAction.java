/*
 * Runs as the subscribe button's click action: it starts a purchase with the main plan's planId
 * and productId and returns Unit.
 */
package app.subscription3;

import androidx.annotation.NonNull;

import com.belrinor.mundoplus.subscription.ui.SubscriptionActivity;

import kotlin.jvm.internal.Lambda;
import app.magazine7.PlanOffer;

import kotlin.Unit;

public final class PlanPurchaseAction extends Lambda implements kotlin.jvm.functions.Function0 {
    @NonNull
    public final SubscriptionActivity activity;

    @NonNull
    public final PlanOffer plan;

    @Override
    @NonNull
    public Object invoke() {
        SubscriptionActivity currentActivity = this.activity;
        PlanOffer currentPlan = this.plan;
        // These are the top-level plan ids, not the labels' ids that PurchaseAction uses for the
        // unlimited row.
        SubscriptionActivity.purchasePlan(currentActivity, currentPlan.planId, currentPlan.productId);
        return Unit.INSTANCE;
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
