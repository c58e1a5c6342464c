/*
 * Stores library items as JSON text in the private preferences file "MyLibraryPreference", one
 * entry per item under the item id in decimal, so item 42 lives under "42". putItemJson serialises
 * and commits an item, hasItem tests its key, getItemJson parses it back, and getAll exposes every
 * entry. The Companion gives LibraryPreferencesFactory to InstanceHolder for getInstance and
 * requireInstance.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.holder.InstanceHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryPreferences {

    public static final Companion Companion = new Companion(null);
    /** The same holder, under the names callers use. */
    public static final Companion holder = Companion, instance = Companion, lazyInstance = Companion;

    public static LibraryPreferences getInstance() {
        return Companion.requireInstance();
    }

    public static LibraryPreferences requireInstance() {
        return Companion.requireInstance();
    }
    public SharedPreferences prefs;

    public LibraryPreferences(Context context, DefaultConstructorMarker marker) {
        SharedPreferences prefs = context.getSharedPreferences("MyLibraryPreference", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026AG, Context.MODE_PRIVATE)");
        this.prefs = prefs;
    }

    public final boolean hasItem(int id) {
        return prefs.contains(String.valueOf(id));
    }

    /**
     * A missing key yields "", which new JSONObject rejects with JSONException, so call hasItem
     * first when the item may be absent.
     */
    public final JSONObject getItemJson(int id) throws JSONException {
        String string = prefs.getString(String.valueOf(id), "");
        if (string == null) {
            string = "";
        }
        return new JSONObject(string);
    }

    /**
     * This is the map SharedPreferences.getAll returns, and the Android contract says it must not
     * be modified.
     */
    public final Map<String, ?> getAll() {
        Map<String, ?> map = prefs.getAll();
        Intrinsics.checkNotNullExpressionValue(map, "preference.all");
        return map;
    }

    /**
     * An item already stored under the same id is replaced. Returns commit's result, which is
     * false if the write to storage fails.
     */
    public final boolean putItemJson(int id, JSONObject item) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(String.valueOf(id), item.toString());
        return editor.commit();
    }

    public static final class Companion extends InstanceHolder<LibraryPreferences> {
        public Companion(DefaultConstructorMarker marker) {
            super(LibraryPreferencesFactory.INSTANCE);
        }
    }
}
