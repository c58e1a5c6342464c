/*
 * Keeps one flag, ssid_required, in the private preferences file "AppPreference"; it reads as
 * false until setSsidRequired writes it. The Companion gives SsidPreferencesFactory to
 * InstanceHolder, and get and requireInstance both delegate to its requireInstance.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.holder.InstanceHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class SsidPreferences {

    public static final Companion Companion = new Companion(null);

    public static SsidPreferences get() {
        return Companion.requireInstance();
    }

    public static SsidPreferences requireInstance() {
        return Companion.requireInstance();
    }
    public SharedPreferences prefs;

    public SsidPreferences(Context context, DefaultConstructorMarker marker) {
        SharedPreferences prefs = context.getSharedPreferences("AppPreference", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026AG, Context.MODE_PRIVATE)");
        this.prefs = prefs;
    }

    public final boolean isSsidRequired() {
        return prefs.getBoolean("ssid_required", false);
    }

    /**
     * commit saves before returning, and its boolean result is discarded.
     */
    public final void setSsidRequired(boolean required) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ssid_required", required);
        editor.commit();
    }

    public static final class Companion extends InstanceHolder<SsidPreferences> {
        public Companion(DefaultConstructorMarker marker) {
            super(SsidPreferencesFactory.INSTANCE);
        }
    }
}
