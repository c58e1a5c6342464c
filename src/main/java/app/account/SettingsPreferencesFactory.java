/*
 * Function object that builds a UserPrefs from a Context. It is declared as a one-argument
 * reference to the UserPrefs constructor that takes a Context.
 */
package app.account;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsPreferencesFactory extends FunctionReferenceImpl implements Function1 {

    public static final SettingsPreferencesFactory INSTANCE = new SettingsPreferencesFactory();

    public SettingsPreferencesFactory() {
        super(1, UserPrefs.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    /**
     * Casts the argument to Context, rejects null, and returns a new UserPrefs on each call with a
     * null marker.
     */
    @Override
    public Object invoke(Object arg) {
        Context context = (Context) arg;
        Intrinsics.checkNotNullParameter(context, "p0");
        return new UserPrefs(context, null);
    }

}
