/*
 * A zero-argument callback that does nothing and returns Unit; PaymentResultCallback sets its
 * shared INSTANCE as the failed-payment dialog's button action.
 */
package app.payment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaymentFailureAction extends Lambda<Unit> implements Function0<Unit> {
	public static final PaymentFailureAction INSTANCE = new PaymentFailureAction();

	public PaymentFailureAction() {
		super(0);
	}

	@Override
	public final Unit invoke() {
		return Unit.INSTANCE;
	}
}
