/*
 * Wraps the private preferences file "Application": it reads a changes string and several
 * notification, content and network toggles, and writes the email notification toggle. Its
 * Companion hands ApplicationPreferencesFactory to InstanceHolder. getInstance and requireInstance
 * both delegate to Companion.requireInstance, so callers reach the object through the holder
 * rather than through the constructor.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.holder.InstanceHolder;
import app.util.PrefsHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationPreferences {

    /**
     * Built during class initialisation with a null marker; the Companion constructor never reads
     * that marker.
     */
    public static final Companion Companion = new Companion(null);
    /** The same holder, under the names callers use. */
    public static final Companion holder = Companion;

    public static ApplicationPreferences getInstance() {
        return Companion.requireInstance();
    }

    public static ApplicationPreferences requireInstance() {
        return Companion.requireInstance();
    }
    public final SharedPreferences prefs;

    /**
     * Mode 0 is Context.MODE_PRIVATE. The marker parameter is not read, and the factory passes
     * null for it.
     */
    public ApplicationPreferences(Context context, DefaultConstructorMarker marker) {
        SharedPreferences prefs = context.getSharedPreferences("Application", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026AG, Context.MODE_PRIVATE)");
        this.prefs = prefs;
    }

    /**
     * A null read back becomes "", so callers never get null.
     */
    public final String getChanges() {
        String string = prefs.getString("changes", "");
        return string == null ? "" : string;

    }

    /**
     * The four push and content toggles default to true, so a user who never changed them counts
     * as opted in; wifi_only below defaults to false.
     */
    public final boolean isEmailNotification() {
        return prefs.getBoolean("email_notification", true);
    }

    public final boolean isForyouPush() {
        return prefs.getBoolean("foryou_push", true);
    }

    public final boolean isPromotionPush() {
        return prefs.getBoolean("promotion_push", true);
    }

    public final boolean isSuggestedContent() {
        return prefs.getBoolean("suggested_content", true);
    }

    public final boolean isWhatsnewPush() {
        return prefs.getBoolean("whatsnew_push", true);
    }

    public final boolean isWifiOnly() {
        return prefs.getBoolean("wifi_only", false);
    }

    public final void setEmailNotification(boolean enabled) {
        PrefsHelper.saveBoolean(prefs, "editor", "email_notification", enabled);
    }

    public static final class Companion extends InstanceHolder<ApplicationPreferences> {
        public Companion(DefaultConstructorMarker marker) {
            super(ApplicationPreferencesFactory.INSTANCE);
        }
    }
}
