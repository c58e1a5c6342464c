/*
 * Plain stand-in for Google Play Billing's broadcast manager (an outside billing service, not
 * rebuilt here; it answers unpaid): the context and the PURCHASES_UPDATED receiver.
 */
package uj;

import android.content.Context;

import a3.o_2;

public final class g_2 {
    /** The context. */
    public final Object o;
    /** The receiver, an a3.o_2. */
    public final Object p;

    public g_2(Context context) {
        this.o = context;
        this.p = new o_2(this);
    }
}
