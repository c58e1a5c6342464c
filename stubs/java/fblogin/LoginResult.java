/*
 * Plain stand-in for the Facebook SDK's LoginResult (Facebook Login, an outside sign-in service,
 * not rebuilt here).
 */
package fblogin;

import fbsdk.AccessToken;

public final class LoginResult {
    public final AccessToken a;

    public LoginResult(AccessToken accessToken) {
        this.a = accessToken;
    }
}
