/*
 * Plain stand-in for Google Play Billing's query timeout (an outside billing service, not rebuilt
 * here; it answers unpaid): reports SERVICE_TIMEOUT with no products.
 */
package a3;

import billingclient.SkuDetailsListener;
import billingclient.PurchaseResults;

public final class i_2 implements Runnable {
    private final SkuDetailsListener listener;

    public i_2(SkuDetailsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.f(PurchaseResults.SERVICE_TIMEOUT, null);
    }
}
