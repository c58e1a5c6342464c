/*
 * Builds a DeviceInfoPreferences from a Context for its Companion holder. It is declared as a
 * one-argument reference to that class's Context constructor.
 */
package app.account;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfoPreferencesFactory extends FunctionReferenceImpl implements Function1 {

    public static final DeviceInfoPreferencesFactory INSTANCE = new DeviceInfoPreferencesFactory();

    public DeviceInfoPreferencesFactory() {
        super(1, DeviceInfoPreferences.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    /**
     * Casts the argument to Context, rejects null, and returns a new instance on each call,
     * passing null as the marker.
     */
    @Override
    public Object invoke(Object arg) {
        Context context = (Context) arg;
        Intrinsics.checkNotNullParameter(context, "p0");
        return new DeviceInfoPreferences(context, null);
    }

}
