package app.ui.binding;

import app.kotlin.function.Function0;

import app.kotlin.lambda.LambdaBase;

import unit.Unit;

/**
 * Shared do-nothing completion callback, used when loadMagazineImage gets no onLoadingFinished.
 */
public final class DefaultMagazineLoaded extends LambdaBase implements Function0 {
    public static final DefaultMagazineLoaded INSTANCE = new DefaultMagazineLoaded();

    public DefaultMagazineLoaded() {
        super(0);
    }

    @Override
    public Object get() {
       return Unit.INSTANCE;
    }
}
