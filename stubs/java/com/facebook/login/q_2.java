/*
 * Plain stand-in for the Facebook SDK's static login callback (Facebook Login, an outside
 * sign-in service, not rebuilt here): a login result with no registered callback.
 */
package com.facebook.login;

import android.content.Intent;

import app.errors.CallbackManagerImpl;

public final class q_2 implements CallbackManagerImpl.a_2 {
    public final LoginManager loginManager;

    public q_2(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return loginManager.onActivityResult(resultCode, data, null);
    }
}
