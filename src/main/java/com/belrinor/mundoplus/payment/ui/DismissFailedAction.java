/*
 * Stateless zero-argument Kotlin function object whose invoke returns Unit with no side effects;
 * QpayOptionListActivity shares the single instance as its failure dialog's button listener.
 */
package com.belrinor.mundoplus.payment.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Button action of the payment-failed dialog; does nothing.
public final class DismissFailedAction extends Lambda implements Function0 {
    public static final DismissFailedAction instance = new DismissFailedAction();

    public DismissFailedAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
