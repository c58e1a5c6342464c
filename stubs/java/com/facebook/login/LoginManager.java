/*
 * Plain stand-in for the Facebook SDK's LoginManager (Facebook Login, an outside sign-in service,
 * not rebuilt here). It grants nothing: a login result is a success only when its intent carries
 * a token under TOKEN_EXTRA (as a test's own result may), else cancelled or failed.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import fblogin.LoginResult;
import fbsdk.AccessToken;
import fbsdk.FacebookCallback;
import fbsdk.FacebookException;

public final class LoginManager {
    public static final String TOKEN_EXTRA = "access_token";
    private static final LoginManager INSTANCE = new LoginManager();

    /** getInstance */
    public static LoginManager a() {
        return INSTANCE;
    }

    /** isPublishPermission */
    public static boolean b(String permission) {
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage")
                || permission.equals("ads_management") || permission.equals("create_event")
                || permission.equals("rsvp_event"));
    }

    /** logCompleteLogin: nothing is logged. */
    public void c(Context context, LoginClient.Result.Code code, Map<String, String> loggingExtras,
                  Exception exception, boolean wasLoginActivityTried, LoginClient.Request request) {
    }

    public boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String token = data == null ? null : data.getStringExtra(TOKEN_EXTRA);
        if (callback != null) {
            if (resultCode == Activity.RESULT_OK && token != null) {
                callback.onSuccess(new LoginResult(new AccessToken(token)));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("Unexpected call to LoginManager.onActivityResult"));
            }
        }
        return true;
    }

    /** LoginLoggerHolder */
    public static final class a_2 {
        public static LoginLogger a(Context context) {
            return context == null ? null : new LoginLogger(context);
        }
    }
}
