/*
 * Builds a LibraryPreferences from a Context for its Companion holder. It is declared as a
 * one-argument reference to that class's constructor.
 */
package app.account;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryPreferencesFactory extends FunctionReferenceImpl implements Function1 {

    public static final LibraryPreferencesFactory INSTANCE = new LibraryPreferencesFactory();

    public LibraryPreferencesFactory() {
        super(1, LibraryPreferences.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    /**
     * Casts the argument to Context, rejects null, and makes a new LibraryPreferences on each
     * call.
     */
    @Override
    public Object invoke(Object arg) {
        Context context = (Context) arg;
        Intrinsics.checkNotNullParameter(context, "p0");
        return new LibraryPreferences(context, null);
    }

}
