/*
 * Zero-argument callback that passes the owner's subscriptionType to onSubscriptionTypeChanged and
 * returns Unit. The value is read when the callback is invoked, not when it is built.
 */
package app.billing;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class RetryAction extends Lambda implements Function0 {

    public final BillingFragment owner;

    public RetryAction(BillingFragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        BillingFragment owner = this.owner;
        owner.onSubscriptionTypeChanged(owner.subscriptionType);
        return Unit.INSTANCE;
    }
}
