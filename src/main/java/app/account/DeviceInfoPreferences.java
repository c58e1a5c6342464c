package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.holder.InstanceHolder;

import ci.b_2;

import r4.d_2;

/**
 * Device details in the private "DeviceInfoPreference" file. Every getter returns a default
 * instead of null when a key is absent.
 */
public final class DeviceInfoPreferences {

    public static final Companion Companion = new Companion(null);
    public SharedPreferences prefs;

    public DeviceInfoPreferences(Context context, b_2 marker) {
        SharedPreferences prefs = context.getSharedPreferences("DeviceInfoPreference", 0);
        d_2.l(prefs, "context.getSharedPrefere\u2026AG, Context.MODE_PRIVATE)");
        this.prefs = prefs;
    }

    public final String getCode() {
        String string = prefs.getString("code", "");
        // An absent "code" gives "".
        return string == null ? "" : string;

    }

    public final int getWidth() {
        // Returns 0 when no width has been stored.
        return prefs.getInt("width", 0);
    }

    public final boolean isTablet() {
        // A missing "type" key is read as "" rather than null.
        return d_2.a(prefs.getString("type", ""), "tablet");
    }

    public static final class Companion extends InstanceHolder {
        public Companion(b_2 marker) {
            super(DeviceInfoPreferencesFactory.INSTANCE);
        }
    }
}
