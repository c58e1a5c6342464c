/*
 * Runs as the click action for the subscription dialog's cancel-title text. It holds the plan and
 * the activity. It starts a purchase of the plan's own ids only when that text is the localized
 * "buy" string, and it returns Unit in every case.
 */
package app.subscription3;

import androidx.annotation.NonNull;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.subscription.ui.SubscriptionActivity;

import kotlin.jvm.internal.Lambda;
import app.magazine7.PlanOffer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class BuyButtonAction extends Lambda implements kotlin.jvm.functions.Function0 {
    @NonNull
    public final PlanOffer plan;

    @NonNull
    public final SubscriptionActivity activity;

    // Only starts a purchase when the cancel button reads "buy"
    @Override
    @NonNull
    public Object invoke() {
        // The match is exact string equality against the resource, so any other cancel text, such
        // as "Not now", makes the click do nothing.
        if ((Intrinsics.areEqual(
                this.plan.cancelTitle, this.activity.getString(R.string.buy))
        ) ) {
            SubscriptionActivity currentActivity = this.activity;
            PlanOffer currentPlan = this.plan;
            SubscriptionActivity.purchasePlan(currentActivity, currentPlan.planId, currentPlan.productId);
        }

        return Unit.INSTANCE;
    }

    public BuyButtonAction(@NonNull PlanOffer plan, @NonNull SubscriptionActivity activity) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.plan = plan;
        this.activity = activity;
    }
}
