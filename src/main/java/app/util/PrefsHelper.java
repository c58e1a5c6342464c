/*
 * Writes one boolean to SharedPreferences through an editor; apply updates memory at once and
 * saves to disk in the background.
 */
package app.util;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class PrefsHelper {

    public static void saveBoolean(SharedPreferences sharedPreferences, String name, String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, name);
        editor.putBoolean(key, value);
        editor.apply();
    }
}
