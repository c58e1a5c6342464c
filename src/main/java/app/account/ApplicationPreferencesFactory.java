/*
 * Function object that builds an ApplicationPreferences from a Context. The super call declares it
 * as a one-argument reference to that class's constructor, and invoke does the work.
 */
package app.account;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationPreferencesFactory extends FunctionReferenceImpl implements Function1 {

    public static final ApplicationPreferencesFactory INSTANCE = new ApplicationPreferencesFactory();

    public ApplicationPreferencesFactory() {
        super(1, ApplicationPreferences.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    /**
     * Casts the argument to Context, rejects null, and returns a new instance on every call with a
     * null marker.
     */
    @Override
    public Object invoke(Object arg) {
        Context context = (Context) arg;
        Intrinsics.checkNotNullParameter(context, "p0");
        return new ApplicationPreferences(context, null);
    }

}
