package app.ui.binding;

import app.kotlin.function.Function0;

import app.kotlin.lambda.LambdaBase;

import unit.Unit;

/**
 * Shared do-nothing completion callback, used when loadCategoryImage gets no onLoadingFinished.
 */
public final class DefaultCategoryLoaded extends LambdaBase implements Function0 {
    public static final DefaultCategoryLoaded INSTANCE = new DefaultCategoryLoaded();

    public DefaultCategoryLoaded() {
        super(0);
    }

    @Override
    public Object get() {
        return Unit.INSTANCE;
    }
}
