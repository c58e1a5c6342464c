/*
 * Builds two static values at class load: a t6.a_2 named "Auth.PROXY_API", wired to
 * ProxyClientBuilder and a new key, and a y8.e_2 made from 3.
 */
package signin;

public final class ProxyApi {

    public static final t6.a_2<ProxyOptions> PROXY_API;
    public static final y8.e_2 PROXY_FLAGS;

    static {
        PROXY_API = new t6.a_2<>(
                "Auth.PROXY_API",
                new ProxyClientBuilder(),
                new t6.a_2.g_2<>()
        );

        PROXY_FLAGS = new y8.e_2(3);
    }

}
