package app.account;

import android.content.Context;

import app.kotlin.function.l_2;

import app.kotlin.lambda.h_2;

import r4.d_2;

public final class ApplicationPreferencesFactory extends h_2 implements l_2 {

    public static final ApplicationPreferencesFactory INSTANCE = new ApplicationPreferencesFactory();

    public ApplicationPreferencesFactory() {
        super(1, ApplicationPreferences.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public Object d(Object arg) {
        // arg must be a Context, otherwise ClassCastException. Each call creates a fresh
        // ApplicationPreferences.
        Context context = (Context) arg;
        d_2.m(context, "p0");
        return new ApplicationPreferences(context, null);
    }

}
