package app.payment;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.payment.ui.PaymentListActivity;

import callables.NoArgFunction;
import app.kotlin.lambda.LambdaBase;
import results.UnitValue;

/**
 * Button action for the subscribed dialog. It reports PAYMENT_SUCCESS as the activity result, then
 * closes the activity.
 */
public final class PaymentSuccessCallback extends LambdaBase implements NoArgFunction {
    public final PaymentListActivity activity;

    @Override
    public Object invoke() {
        activity.setResult(activity.getResources().getInteger(R.integer.PAYMENT_SUCCESS));
        activity.finish();
        return UnitValue.INSTANCE;
    }

    public PaymentSuccessCallback(PaymentListActivity paymentListActivity) {
        super(0);
        this.activity = paymentListActivity;
    }
}
