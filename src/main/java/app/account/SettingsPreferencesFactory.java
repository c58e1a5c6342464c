package app.account;

import android.content.Context;

import app.kotlin.function.l_2;

import app.kotlin.lambda.h_2;

import r4.d_2;

public final class SettingsPreferencesFactory extends h_2 implements l_2 {

    public static final SettingsPreferencesFactory INSTANCE = new SettingsPreferencesFactory();

    public SettingsPreferencesFactory() {
        super(1, UserPrefs.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public Object d(Object arg) {
        // Despite its name, this factory builds UserPrefs. arg must be a Context, and each call
        // returns a new instance.
        Context context = (Context) arg;
        d_2.m(context, "p0");
        return new UserPrefs(context, null);
    }

}
