/*
 * Plain stand-in for the Facebook SDK's LoginLogger (Facebook app events, an outside service,
 * not rebuilt here): it sends nothing.
 */
package com.facebook.login;

import android.content.Context;
import android.os.Bundle;

import appevents.AppEventsLogger;

public final class LoginLogger {
    public final AppEventsLogger a;
    /** Version of an installed Facebook app: none. */
    public final String c = null;

    public LoginLogger(Context context) {
        this.a = new AppEventsLogger();
    }

    /** The logging bundle of one login attempt. */
    public static Bundle b(String authId) {
        Bundle bundle = new Bundle();
        bundle.putString("0_auth_logger_id", authId);
        return bundle;
    }
}
