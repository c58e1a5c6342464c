/*
 * Builds a ReadPagesPreferences from a Context for its Companion holder. It is declared as a
 * one-argument reference to that class's Context constructor.
 */
package app.account;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;

public final class ReadPagesPreferencesFactory extends FunctionReferenceImpl implements Function1 {

    public static final ReadPagesPreferencesFactory INSTANCE = new ReadPagesPreferencesFactory();

    public ReadPagesPreferencesFactory() {
        super(1, ReadPagesPreferences.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    /**
     * Casts the argument to Context, rejects null, and creates a new instance on every call with a
     * null marker.
     */
    @Override
    public Object invoke(Object arg) {
        Context context = (Context) arg;
        Intrinsics.checkNotNullParameter(context, "p0");
        return new ReadPagesPreferences(context, null);
    }

}
