/*
 * Plain stand-in for the Facebook SDK's AccessToken (Facebook Login, an outside sign-in service,
 * not rebuilt here). No token is ever current: only a test's result intent hands one in.
 */
package fbsdk;

public final class AccessToken {
    /** The token string. */
    public final String r;

    public AccessToken(String token) {
        this.r = token;
    }

    /** isCurrentAccessTokenActive: nothing is signed in through this stand-in. */
    public static boolean b() {
        return false;
    }
}
