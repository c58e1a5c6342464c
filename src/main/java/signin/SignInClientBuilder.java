/*
 * Factory override that builds a q6.g_2 client from the context, the looper, the settings, the
 * sign-in options and both listeners.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import q6.g_2;

public final class SignInClientBuilder extends t6.a_2.a_3 {

    @Override
    public final t6.a_2.f_2 a(
            Context context,
            Looper looper,
            v6.d_2 clientSettings,
            Object options,
            t6.d_2.a_2 callbacks,
            t6.d_2.b_2 failedListener) {
        // Options must be GoogleSignInOptions; any other type throws ClassCastException here.
        GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
        return new g_2(context, looper, clientSettings, signInOptions, callbacks, failedListener);
    }
}
