package app.account;

import android.content.Context;

import app.kotlin.function.l_2;

import app.kotlin.lambda.h_2;

import r4.d_2;

public final class ReadPagesPreferencesFactory extends h_2 implements l_2 {

    public static final ReadPagesPreferencesFactory INSTANCE = new ReadPagesPreferencesFactory();

    public ReadPagesPreferencesFactory() {
        super(1, ReadPagesPreferences.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public Object d(Object arg) {
        // arg must be a Context, else the cast throws. Each call returns a new
        // ReadPagesPreferences.
        Context context = (Context) arg;
        d_2.m(context, "p0");
        return new ReadPagesPreferences(context, null);
    }

}
