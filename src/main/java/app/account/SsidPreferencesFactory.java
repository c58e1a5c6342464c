/*
 * Builds an SsidPreferences from a Context for its Companion holder. It is declared as a
 * one-argument constructor reference.
 */
package app.account;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;

public final class SsidPreferencesFactory extends FunctionReferenceImpl implements Function1 {

    public static final SsidPreferencesFactory INSTANCE = new SsidPreferencesFactory();

    public SsidPreferencesFactory() {
        super(1, SsidPreferences.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    /**
     * Casts the argument to Context, rejects null, and creates a fresh SsidPreferences on each
     * call.
     */
    @Override
    public Object invoke(Object arg) {
        Context context = (Context) arg;
        Intrinsics.checkNotNullParameter(context, "p0");
        return new SsidPreferences(context, null);
    }

}
