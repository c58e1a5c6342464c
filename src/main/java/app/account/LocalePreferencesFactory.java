/*
 * Builds a LocalePreferences from a Context for its Companion holder. It is declared as a
 * one-argument reference to that constructor.
 */
package app.account;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;

public final class LocalePreferencesFactory extends FunctionReferenceImpl implements Function1 {

    public static final LocalePreferencesFactory INSTANCE = new LocalePreferencesFactory();

    public LocalePreferencesFactory() {
        super(1, LocalePreferences.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    /**
     * Casts the argument to Context, rejects null, and returns a new LocalePreferences on each
     * call.
     */
    @Override
    public Object invoke(Object arg) {
        Context context = (Context) arg;
        Intrinsics.checkNotNullParameter(context, "p0");
        return new LocalePreferences(context, null);
    }

}
