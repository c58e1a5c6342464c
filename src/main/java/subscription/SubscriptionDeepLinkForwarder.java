/*
 * Adapts the entry-level listener of SubscriptionItemAdapter to the plan-level deep-link listener,
 * so a click on a nested entry reaches the same handler as its plan. When there is no plan
 * listener the link is dropped and Unit is still returned.
 */
package subscription;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import subscription.SubscriptionItemAdapter.SubscriptionItemListener;

public  final class SubscriptionDeepLinkForwarder implements SubscriptionItemListener {
    public  final SubscriptionPlanAdapter.SubscriptionDeepLinkListener listener;

    public SubscriptionDeepLinkForwarder(SubscriptionPlanAdapter.SubscriptionDeepLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public Unit onDeepLinkClick(String deeplink) {
        Intrinsics.checkNotNullParameter(deeplink, "deeplink");
        SubscriptionPlanAdapter.SubscriptionDeepLinkListener deepListener = this.listener;
        if (deepListener != null) {
                deepListener.onDeepLinkClick(deeplink);
            }
        return Unit.INSTANCE;
    }
}
