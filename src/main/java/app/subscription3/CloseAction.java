/*
 * A stateless Function0 whose invoke does nothing but return Unit.
 */
package app.subscription3;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class CloseAction extends Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * It holds no state, so one shared instance serves every dialog.
     */
    public static final CloseAction INSTANCE = new CloseAction();

    @Override
    @NonNull
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public CloseAction() {
        super(0);
    }
}
