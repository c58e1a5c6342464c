/*
 * A no-argument Kotlin function that does nothing and returns Unit, shared through the single
 * INSTANCE so callers need not allocate one.
 */
package app.publication.actions;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class EmptyAction extends Lambda implements Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public Object invoke() {
       return Unit.INSTANCE;
    }
}
