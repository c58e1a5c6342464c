package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.holder.InstanceHolder;

import ci.b_2;

import r4.d_2;

/**
 * Opens the private "ReadingExperiencePreference" file. Callers read and write it through the
 * public prefs field.
 */
public final class ReadingExperiencePreferences {

    public static final Companion Companion = new Companion(null);
    public SharedPreferences prefs;

    public ReadingExperiencePreferences(Context context, b_2 marker) {
        SharedPreferences prefs = context.getSharedPreferences("ReadingExperiencePreference", 0);
        d_2.l(prefs, "context.getSharedPrefere\u2026AG, Context.MODE_PRIVATE)");
        this.prefs = prefs;
    }
    public static final class Companion extends InstanceHolder {
        public Companion(b_2 marker) {
            super(ReadingExperiencePreferencesFactory.INSTANCE);
        }
    }
}
