package app.ui.binding;

import app.kotlin.function.Function0;

import app.kotlin.lambda.LambdaBase;

import unit.Unit;

/**
 * Stateless completion callback that returns Unit, so one shared instance serves every caller.
 */
public final class NoOpLoadFinished extends LambdaBase implements Function0 {
    public static final NoOpLoadFinished INSTANCE = new NoOpLoadFinished();

    public NoOpLoadFinished() {
        super(0);
    }

    @Override
    public Object get() {
        return Unit.INSTANCE;
    }
}
