package app.subscription3;

import androidx.annotation.NonNull;

import app.kotlin.lambda.LambdaBase;

import yh.k_2;

public final class CloseAction extends LambdaBase implements hi.a_2 {
    /**
     * Holds no state, so one shared instance serves every dialog.
     */
    public static final CloseAction INSTANCE = new CloseAction();

    @Override
    @NonNull
    public Object a() {
        return k_2.a;
    }

    public CloseAction() {
        super(0);
    }
}
