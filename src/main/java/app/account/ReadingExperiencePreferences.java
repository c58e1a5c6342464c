/*
 * Opens the private preferences file "ReadingExperiencePreference" and exposes it through the
 * public prefs field, with no typed accessors of its own. The Companion gives
 * ReadingExperiencePreferencesFactory to InstanceHolder, and requireInstance delegates to it.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.holder.InstanceHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class ReadingExperiencePreferences {

    public static final Companion Companion = new Companion(null);
    /** The same holder, under the names callers use. */
    public static final Companion instance = Companion;

    public static ReadingExperiencePreferences requireInstance() {
        return Companion.requireInstance();
    }
    public SharedPreferences prefs;

    /**
     * Mode 0 is Context.MODE_PRIVATE; the marker argument is not read.
     */
    public ReadingExperiencePreferences(Context context, DefaultConstructorMarker marker) {
        SharedPreferences prefs = context.getSharedPreferences("ReadingExperiencePreference", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026AG, Context.MODE_PRIVATE)");
        this.prefs = prefs;
    }
    public static final class Companion extends InstanceHolder<ReadingExperiencePreferences> {
        public Companion(DefaultConstructorMarker marker) {
            super(ReadingExperiencePreferencesFactory.INSTANCE);
        }
    }
}
