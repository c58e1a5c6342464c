/*
 * Reads device facts from the private preferences file "DeviceInfoPreference": a code string, a
 * width and a device type. This class only reads; none of its methods writes these keys. The
 * Companion gives DeviceInfoPreferencesFactory to InstanceHolder, and get, getInstance and
 * requireInstance delegate to its requireInstance.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.holder.InstanceHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfoPreferences {

    public static final Companion Companion = new Companion(null);
    /** The same holder, under the names callers use. */
    public static final Companion holder = Companion, instance = Companion, lazyInstance = Companion;

    public static DeviceInfoPreferences get() {
        return Companion.requireInstance();
    }

    public static DeviceInfoPreferences getInstance() {
        return Companion.requireInstance();
    }

    public static DeviceInfoPreferences requireInstance() {
        return Companion.requireInstance();
    }
    public SharedPreferences prefs;

    public DeviceInfoPreferences(Context context, DefaultConstructorMarker marker) {
        SharedPreferences prefs = context.getSharedPreferences("DeviceInfoPreference", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026AG, Context.MODE_PRIVATE)");
        this.prefs = prefs;
    }

    /**
     * A missing code, or a null read back, gives "".
     */
    public final String getCode() {
        String string = prefs.getString("code", "");
        return string == null ? "" : string;

    }

    /**
     * Returns 0 when the width key is absent.
     */
    public final int getWidth() {
        return prefs.getInt("width", 0);
    }

    /**
     * True only for the exact, case-sensitive string "tablet". A missing type reads as "" and
     * gives false, and so does "Tablet".
     */
    public final boolean isTablet() {
        return Intrinsics.areEqual(prefs.getString("type", ""), "tablet");
    }

    public static final class Companion extends InstanceHolder<DeviceInfoPreferences> {
        public Companion(DefaultConstructorMarker marker) {
            super(DeviceInfoPreferencesFactory.INSTANCE);
        }
    }
}
