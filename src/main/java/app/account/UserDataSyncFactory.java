package app.account;

import android.content.Context;

import app.kotlin.function.l_2;

import app.kotlin.lambda.h_2;

import r4.d_2;

public final class UserDataSyncFactory extends h_2 implements l_2 {

    public static final UserDataSyncFactory INSTANCE = new UserDataSyncFactory();

    public UserDataSyncFactory() {
        super(1, UserDataSync.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public Object d(Object arg) {
        // arg must be a Context, else the cast throws. Each call creates a new UserDataSync.
        Context context = (Context) arg;
        d_2.m(context, "p0");
        return new UserDataSync(context, null);
    }

}
