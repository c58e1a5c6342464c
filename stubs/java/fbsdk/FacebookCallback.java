/*
 * Plain stand-in for the Facebook SDK's FacebookCallback (Facebook Login, an outside sign-in
 * service, not rebuilt here): how a login ends.
 */
package fbsdk;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
