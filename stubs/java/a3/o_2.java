/*
 * Plain stand-in for Google Play Billing's PURCHASES_UPDATED receiver (an outside billing service,
 * not rebuilt here; it answers unpaid): it reads nothing from a broadcast, so no purchase reaches
 * the app this way.
 */
package a3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class o_2 extends BroadcastReceiver {
    /** Whether it is registered. */
    public boolean b;
    /** The holder whose p is this receiver. */
    public final uj.g_2 c;

    public o_2(uj.g_2 holder) {
        this.c = holder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
