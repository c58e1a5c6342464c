/*
 * Builds a ReadingExperiencePreferences from a Context for its Companion holder. It is declared as
 * a one-argument reference to the constructor that takes a Context.
 */
package app.account;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;

public final class ReadingExperiencePreferencesFactory extends FunctionReferenceImpl implements Function1 {

    public static final ReadingExperiencePreferencesFactory INSTANCE = new ReadingExperiencePreferencesFactory();

    public ReadingExperiencePreferencesFactory() {
        super(1, ReadingExperiencePreferences.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    /**
     * Casts the argument to Context, rejects null, and returns a new ReadingExperiencePreferences
     * on each call, passing null as the marker.
     */
    @Override
    public Object invoke(Object arg) {
        Context context = (Context) arg;
        Intrinsics.checkNotNullParameter(context, "p0");
        return new ReadingExperiencePreferences(context, null);
    }

}
