/*
 * Plain stand-in for the callback that the Facebook SDK's LoginManager.registerCallback stores
 * (Facebook Login, an outside sign-in service, not rebuilt here).
 */
package fblogin;

import android.content.Intent;

import com.facebook.login.LoginManager;

import app.errors.CallbackManagerImpl;
import fbsdk.FacebookCallback;

public final class LoginResultCallback implements CallbackManagerImpl.a_2 {
    public final LoginManager loginManager;
    public final FacebookCallback<LoginResult> callback;

    public LoginResultCallback(LoginManager loginManager, FacebookCallback<LoginResult> callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return loginManager.onActivityResult(resultCode, data, callback);
    }
}
