/*
 * Stores the user id as an int in the private preferences file "UserDataSync". setUserId commits
 * an int. getUserId reads it, and when the stored value is a string instead, converts it once and
 * rewrites it as an int. requireInstance reaches the object through the Companion, which gives
 * UserDataSyncFactory to InstanceHolder.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.holder.InstanceHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class UserDataSync {

    public static final Companion Companion = new Companion(null);

    public static UserDataSync requireInstance() {
        return Companion.requireInstance();
    }
    public SharedPreferences prefs;

    public UserDataSync(Context context, DefaultConstructorMarker marker) {
        SharedPreferences prefs = context.getSharedPreferences("UserDataSync", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026AG, Context.MODE_PRIVATE)");
        this.prefs = prefs;
    }

    /**
     * Returns 0 when no id is stored.
     */
    public final int getUserId() {
        try {
            return prefs.getInt("user_id", 0);
        } catch (Exception ignored) {
            // The id may be stored as a string; parse it and store it back as an int.
            String string = prefs.getString("user_id", "0");
            if (string == null) string = "0";
            // For a stored "42" this returns 42 and rewrites the key as the int 42, so the next
            // call succeeds in getInt. A non-numeric string throws NumberFormatException out of
            // this method.
            int parseInt = Integer.parseInt(string);
            SharedPreferences.Editor editor = prefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putInt("user_id", parseInt);
            // apply saves in the background, unlike the commit in setUserId; the parsed value is
            // returned at once.
            editor.apply();
            return parseInt;
        }
    }

    public final void setUserId(int id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("user_id", id);
        editor.commit();
    }

    public static final class Companion extends InstanceHolder<UserDataSync> {
        public Companion(DefaultConstructorMarker marker) {
            super(UserDataSyncFactory.INSTANCE);
        }
    }
}
