/*
 * Tracks which named pages have been read for each numbered item in the private preferences file
 * "ReadPagesPreference". Each item's record is one string stored under its decimal number.
 * markPageRead builds the record, and isPageRead and countReadPages query it through
 * getPageRecord. This class has no static accessors; its Companion gives
 * ReadPagesPreferencesFactory to InstanceHolder.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.holder.InstanceHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ReadPagesPreferences {

    public static final Companion Companion = new Companion(null);
    /** The same holder, under the names callers use. */
    public static final Companion holder = Companion;
    public SharedPreferences prefs;

    public ReadPagesPreferences(Context context, DefaultConstructorMarker marker) {
        SharedPreferences prefs = context.getSharedPreferences("ReadPagesPreference", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026AG, Context.MODE_PRIVATE)");
        this.prefs = prefs;
    }

    /**
     * Matches the whole delimited token. For the record "-p1--p2-", the name "p1" is found, while
     * "p" is not because "-p-" does not occur.
     */
    public final boolean isPageRead(int i, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return prefs.contains(String.valueOf(i)) && StringsKt.contains(getPageRecord(i), "-" + name + "-", false);
    }

    // Each read page is appended to the record as "-name-".
    public final void markPageRead(int i, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Checking first keeps duplicate names out of the record, which keeps countReadPages
        // exact.
        if (isPageRead(i, name)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Marking "a" and then "b" stores "-a-" and then "-a--b-".
        editor.putString(String.valueOf(i), getPageRecord(i) + "-" + name + '-');
        editor.commit();
    }

    /**
     * A missing key gives "", the empty record.
     */
    public final String getPageRecord(int i) {
        String string = prefs.getString(String.valueOf(i), null);
        return string == null ? "" : string;

    }

    /**
     * Splits on the "--" between adjacent tokens: "-a--b-" splits into "-a" and "b-", giving 2,
     * and "-a-" gives 1. The empty test returns 0, where splitting "" would return 1.
     */
    public final int countReadPages(int i) {
        String record = getPageRecord(i);
        return record.isEmpty() ? 0 : StringsKt.split(record, new String[]{"--"}, false, 0).size();
    }

    public static final class Companion extends InstanceHolder<ReadPagesPreferences> {
        public Companion(DefaultConstructorMarker marker) {
            super(ReadPagesPreferencesFactory.INSTANCE);
        }
    }
}
