/*
 * Plain stand-in for Google Sign-In's sign-in intent helper and its logger (an outside sign-in
 * service, not rebuilt here): the intent opens the stand-in SignInHubActivity, which cancels.
 */
package signinapi;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import com.google.android.gms.common.logging.Logger;

public final class GoogleSignInApi {
    public static final Logger a = new Logger("GoogleSignInCommon");

    /** The sign-in intent for these options. */
    public static Intent a(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setClass(context, SignInHubActivity.class);
        return intent;
    }
}
