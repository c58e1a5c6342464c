package app.billing;

import app.kotlin.function.a_2;
import app.kotlin.lambda.i_2;

import yh.k_2;

public final class RetryAction extends i_2 implements a_2 {

    public final BillingFragment owner;

    public RetryAction(BillingFragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object a() {
        BillingFragment owner = this.owner;
        owner.onSubscriptionTypeChanged(owner.subscriptionType);
        return k_2.a;
    }
}
