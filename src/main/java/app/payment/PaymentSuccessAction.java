/*
 * Button action for the payment-success dialog. It sets the activity's result to the
 * PAYMENT_SUCCESS integer resource before finishing, so that code is what the activity returns to
 * its caller.
 */
package app.payment;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.payment.ui.PaymentListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaymentSuccessAction extends Lambda<Unit> implements Function0<Unit> {
	public final PaymentListActivity activity;

	@Override
	public Unit invoke() {
		this.activity.setResult(this.activity.getResources().getInteger(R.integer.PAYMENT_SUCCESS));
		this.activity.finish();
		return Unit.INSTANCE;
	}

	public PaymentSuccessAction(PaymentListActivity activity) {
		super(0);
		this.activity = activity;
	}
}
