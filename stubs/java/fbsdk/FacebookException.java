/*
 * Plain stand-in for the Facebook SDK's FacebookException (Facebook Login, an outside sign-in
 * service, not rebuilt here).
 */
package fbsdk;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
