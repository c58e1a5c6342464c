package app.publication.actions;

import app.kotlin.function.Function0;

import app.kotlin.lambda.LambdaBase;

import unit.Unit;

/**
 * Stateless action that returns Unit; one shared instance serves every use.
 */
public final class EmptyAction extends LambdaBase implements Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public Object get() {
       return Unit.INSTANCE;
    }
}
