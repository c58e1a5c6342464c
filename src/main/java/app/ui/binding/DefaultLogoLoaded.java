package app.ui.binding;

import app.kotlin.function.Function0;

import app.kotlin.lambda.LambdaBase;

import unit.Unit;

/**
 * Shared do-nothing completion callback, used when loadLogoImage gets no callback.
 */
public final class DefaultLogoLoaded extends LambdaBase implements Function0 {
    public static final DefaultLogoLoaded INSTANCE = new DefaultLogoLoaded();

    public DefaultLogoLoaded() {
        super(0);
    }

    @Override
    public Object get() {
        return Unit.INSTANCE;
    }
}
