/*
 * Success-dialog button action: sets the activity's result to the PAYMENT_SUCCESS integer
 * resource, finishes it and returns Unit as a Kotlin no-argument function.
 */
package app.payment;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.payment.ui.PaymentListActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PaymentSuccessCallback extends Lambda implements Function0 {
    public final PaymentListActivity activity;

    @Override
    public Object invoke() {
        activity.setResult(activity.getResources().getInteger(R.integer.PAYMENT_SUCCESS));
        activity.finish();
        return Unit.INSTANCE;
    }

    public PaymentSuccessCallback(PaymentListActivity paymentListActivity) {
        // super(0) gives the lambda an arity of zero, matching Function0.
        super(0);
        this.activity = paymentListActivity;
    }
}
