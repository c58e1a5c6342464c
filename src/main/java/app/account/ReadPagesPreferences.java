package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.holder.InstanceHolder;

import ci.b_2;

import pi.h_2;

import r4.d_2;

/**
 * Keeps one record string per id in the private "ReadPagesPreference" file. The record lists the
 * names of the pages read.
 */
public final class ReadPagesPreferences {

    public static final Companion Companion = new Companion(null);
    public SharedPreferences prefs;

    public ReadPagesPreferences(Context context, b_2 marker) {
        SharedPreferences prefs = context.getSharedPreferences("ReadPagesPreference", 0);
        d_2.l(prefs, "context.getSharedPrefere\u2026AG, Context.MODE_PRIVATE)");
        this.prefs = prefs;
    }

    public final boolean isPageRead(int i, String name) {
        d_2.m(name, "name");
        return prefs.contains(String.valueOf(i)) && h_2.n(getPageRecord(i), "-" + name + "-", false, 2);
    }

    // Each read page is appended to the record as "-name-".
    public final void markPageRead(int i, String name) {
        d_2.m(name, "name");
        // Returning early keeps each name at most once in a record.
        if (isPageRead(i, name)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Marking "3" and then "7" under id 5 stores "-3--7-" under key "5".
        editor.putString(String.valueOf(i), getPageRecord(i) + "-" + name + '-');
        editor.commit();
    }

    public final String getPageRecord(int i) {
        // An absent record reads as "".
        String string = prefs.getString(String.valueOf(i), null);
        return string == null ? "" : string;

    }

    public final int countReadPages(int i) {
        // Neighbouring names meet as "--", e.g. "-3--7-" holds two names.
        return h_2.w(getPageRecord(i), new String[]{"--"}, false, 0, 6).size();
    }

    public static final class Companion extends InstanceHolder {
        public Companion(b_2 marker) {
            super(ReadPagesPreferencesFactory.INSTANCE);
        }
    }
}
