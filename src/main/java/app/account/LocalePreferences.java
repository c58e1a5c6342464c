/*
 * Holds language and display choices in the private preferences file "LocalePreference": language
 * and locale codes, a list mode flag and a selected flag. Both codes fall back to "es" when unset.
 * getInstance(Context) goes through Companion.getInstance(context), which uses
 * LocalePreferencesFactory via InstanceHolder; the other static methods delegate to
 * requireInstance.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.holder.InstanceHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class LocalePreferences {

    public static final Companion Companion = new Companion(null);
    /** The same holder, under the names callers use. */
    public static final Companion holder = Companion, instance = Companion;

    public static LocalePreferences get() {
        return Companion.requireInstance();
    }

    public static LocalePreferences getInstance() {
        return Companion.requireInstance();
    }

    /** Creates the preferences from this context on first use (BaseActivity.attachBaseContext). */
    public static LocalePreferences getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static LocalePreferences requireInstance() {
        return Companion.requireInstance();
    }
    public SharedPreferences prefs;

    public LocalePreferences(Context context, DefaultConstructorMarker marker) {
        SharedPreferences prefs = context.getSharedPreferences("LocalePreference", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026AG, Context.MODE_PRIVATE)");
        this.prefs = prefs;
    }

    /**
     * The null check keeps the "es" fallback even when null is read back.
     */
    public final String getLanguage() {
        String string = prefs.getString("language", "es");
        return string == null ? "es" : string;

    }

    public final String getLocale() {
        String string = prefs.getString("locale", "es");
        return string == null ? "es" : string;

    }

    /**
     * Defaults to false, and no method in this class sets it.
     */
    public final boolean isListMode() {
        return prefs.getBoolean("list_mode", false);
    }

    /**
     * False until setSelected(true) has been committed.
     */
    public final boolean getSelected() {
        return prefs.getBoolean("selected", false);
    }

    /**
     * commit saves before returning; its success flag is discarded.
     */
    public final void setSelected(boolean selected) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("selected", selected);
        editor.commit();
    }

    /**
     * Null is rejected before any edit. Only locale changes, so getLanguage and getLocale can
     * differ afterwards.
     */
    public final void setLocale(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("locale", string);
        editor.commit();
    }

    public static final class Companion extends InstanceHolder<LocalePreferences> {
        public Companion(DefaultConstructorMarker marker) {
            super(LocalePreferencesFactory.INSTANCE);
        }
    }
}
