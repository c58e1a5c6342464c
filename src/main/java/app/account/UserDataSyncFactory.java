/*
 * Builds a UserDataSync from a Context for its Companion holder. It is declared as a one-argument
 * constructor reference.
 */
package app.account;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;

public final class UserDataSyncFactory extends FunctionReferenceImpl implements Function1 {

    public static final UserDataSyncFactory INSTANCE = new UserDataSyncFactory();

    public UserDataSyncFactory() {
        super(1, UserDataSync.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    /**
     * Casts the argument to Context, rejects null, and returns a new UserDataSync on each call.
     */
    @Override
    public Object invoke(Object arg) {
        Context context = (Context) arg;
        Intrinsics.checkNotNullParameter(context, "p0");
        return new UserDataSync(context, null);
    }

}
