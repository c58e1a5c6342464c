package app.account;

import android.content.Context;

import app.kotlin.function.l_2;

import app.kotlin.lambda.h_2;

import r4.d_2;

public final class SsidPreferencesFactory extends h_2 implements l_2 {

    public static final SsidPreferencesFactory INSTANCE = new SsidPreferencesFactory();

    public SsidPreferencesFactory() {
        super(1, SsidPreferences.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public Object d(Object arg) {
        // arg must be a Context or the cast throws ClassCastException. Each call builds a new
        // SsidPreferences.
        Context context = (Context) arg;
        d_2.m(context, "p0");
        return new SsidPreferences(context, null);
    }

}
