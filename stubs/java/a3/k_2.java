/*
 * Plain stand-in for Google Play Billing's service connection (an outside billing service, not
 * rebuilt here; it answers unpaid): once the Play Store service is bound, the client is ready,
 * without asking the service anything; it has no purchases and nothing for sale (see x7.h4_2).
 */
package a3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class k_2 implements ServiceConnection {
    private final b_2 client;
    private final c_2 listener;

    public k_2(b_2 client, c_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.subscriptionsSupported = true;
        client.extraParamsSupported = true;
        client.v9Supported = true;
        client.a = 2;
        listener.a(l_2.i);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
        listener.b();
    }
}
