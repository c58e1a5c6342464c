package app.account;

import android.content.Context;

import app.kotlin.function.l_2;

import app.kotlin.lambda.h_2;

import r4.d_2;

public final class ReadingExperiencePreferencesFactory extends h_2 implements l_2 {

    public static final ReadingExperiencePreferencesFactory INSTANCE = new ReadingExperiencePreferencesFactory();

    public ReadingExperiencePreferencesFactory() {
        super(1, ReadingExperiencePreferences.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public Object d(Object arg) {
        // arg must be a Context or ClassCastException is thrown. Each call returns a new
        // ReadingExperiencePreferences.
        Context context = (Context) arg;
        d_2.m(context, "p0");
        return new ReadingExperiencePreferences(context, null);
    }

}
