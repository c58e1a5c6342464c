package app.account;

import android.content.Context;

import app.kotlin.function.l_2;

import app.kotlin.lambda.h_2;

import r4.d_2;

public final class LocalePreferencesFactory extends h_2 implements l_2 {

    public static final LocalePreferencesFactory INSTANCE = new LocalePreferencesFactory();

    public LocalePreferencesFactory() {
        super(1, LocalePreferences.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public Object d(Object arg) {
        // arg must be a Context, else ClassCastException. Each call builds a new
        // LocalePreferences.
        Context context = (Context) arg;
        d_2.m(context, "p0");
        return new LocalePreferences(context, null);
    }

}
