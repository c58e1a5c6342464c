package signin;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Holds the sign-in API descriptor. It gets its own new client key, so it never shares a key with
 * the proxy API.
 */
public final class SignInApi {

    /**
     * An API for the sign-in client.
     */
    @RecentlyNonNull
    public static final t6.a_2<GoogleSignInOptions> SIGN_IN_API;

    static {
        t6.a_2.g_2 clientKey = new t6.a_2.g_2<>();
        SignInClientBuilder builder = new SignInClientBuilder();
        // Reading the proxy API makes sure ProxyApi is initialized.
        t6.a_2<ProxyOptions> proxyApi = ProxyApi.PROXY_API;
        SIGN_IN_API = new t6.a_2<>("Auth.GOOGLE_SIGN_IN_API", builder, clientKey);
        y8.e_2 proxyFlags = ProxyApi.PROXY_FLAGS;
    }

}
