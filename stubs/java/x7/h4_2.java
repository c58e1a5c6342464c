/*
 * Plain stand-in for Google Play Billing's product query (an outside billing service, not rebuilt
 * here; it answers unpaid): nothing is for sale, so the answer is OK with no products, handed to
 * the listener on the main thread.
 */
package x7;

import a3.b_2;
import a3.n_2;
import billingclient.SkuDetailsListener;
import billingclient.PurchaseResults;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class h4_2 implements Callable<Object> {
    private final b_2 client;
    private final SkuDetailsListener listener;

    public h4_2(b_2 client, String skuType, List<n_2> skus, SkuDetailsListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() {
        client.c.post(new Runnable() {
            @Override
            public void run() {
                listener.f(PurchaseResults.SUCCESS, new ArrayList<SkuDetails>());
            }
        });
        return null;
    }
}
