/*
 * Plain stand-in for Google Sign-In's GoogleSignInClient (an outside sign-in service, not rebuilt
 * here). Play services are not present, so its mode is 1 (no implementation).
 */
package signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleSignInClient {
    public final Context a;
    public final GoogleSignInOptions d;

    public GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.a = activity;
        this.d = options;
    }

    /** The implementation mode, counted from 1: 1 = none, 3 = fallback, 4 = Play services. */
    public int e() {
        return 1;
    }
}
