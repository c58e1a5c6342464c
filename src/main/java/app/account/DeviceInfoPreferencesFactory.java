package app.account;

import android.content.Context;

import app.kotlin.function.l_2;

import app.kotlin.lambda.h_2;

import r4.d_2;

public final class DeviceInfoPreferencesFactory extends h_2 implements l_2 {

    public static final DeviceInfoPreferencesFactory INSTANCE = new DeviceInfoPreferencesFactory();

    public DeviceInfoPreferencesFactory() {
        super(1, DeviceInfoPreferences.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public Object d(Object arg) {
        // arg must be a Context or the cast throws. Each call returns a new DeviceInfoPreferences.
        Context context = (Context) arg;
        d_2.m(context, "p0");
        return new DeviceInfoPreferences(context, null);
    }

}
