package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.holder.InstanceHolder;

import ci.b_2;

import r4.d_2;

/**
 * Wraps the private "AppPreference" file. Companion supplies instances through
 * SsidPreferencesFactory.
 */
public final class SsidPreferences {

    public static final Companion Companion = new Companion(null);
    public SharedPreferences prefs;

    public SsidPreferences(Context context, b_2 marker) {
        SharedPreferences prefs = context.getSharedPreferences("AppPreference", 0);
        d_2.l(prefs, "context.getSharedPrefere\u2026AG, Context.MODE_PRIVATE)");
        this.prefs = prefs;
    }

    public final void setSsidRequired(boolean required) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ssid_required", required);
        // commit writes synchronously, so the flag is stored when this returns.
        editor.commit();
    }

    public static final class Companion extends InstanceHolder {
        public Companion(b_2 marker) {
            super(SsidPreferencesFactory.INSTANCE);
        }
    }
}
