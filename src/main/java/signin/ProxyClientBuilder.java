/*
 * Factory override that casts the options to ProxyOptions and builds a j7.a_2 client from the
 * context, the looper, the settings and both listeners.
 */
package signin;

import android.content.Context;
import android.os.Looper;

public final class ProxyClientBuilder extends t6.a_2.a_3 {

    @Override
    public final t6.a_2.f_2 a(
            Context context,
            Looper looper,
            v6.d_2 clientSettings,
            Object options,
            t6.d_2.a_2 connectedListener,
            t6.d_2.b_2 connectionFailedListener
    ) {
        // The cast throws ClassCastException if any other options type is passed.
        ProxyOptions proxyOptions = (ProxyOptions) options;
        return new j7.a_2(context, looper, clientSettings, proxyOptions, connectedListener, connectionFailedListener);
    }

}
