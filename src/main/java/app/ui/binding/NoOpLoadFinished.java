/*
 * A shared no-argument Kotlin function that does nothing and returns Unit, for callers that need a
 * finish callback but have nothing to run.
 */
package app.ui.binding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NoOpLoadFinished extends Lambda implements Function0 {
    public static final NoOpLoadFinished INSTANCE = new NoOpLoadFinished();

    public NoOpLoadFinished() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
