/*
 * Plain stand-in for Google Play Billing's BillingClientImpl (an outside billing service, not
 * rebuilt here; it answers unpaid). BillingFragment.startConnection inlines the library's connect
 * steps over these fields: it binds the Play Store's billing service, and once bound (a3.k_2) the
 * client is ready. It has no purchases and no products for sale, so a purchase never completes.
 */
package a3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import billingclient.BillingOutcome;
import billingclient.PurchaseClientImpl;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class b_2 extends PurchaseClientImpl {
    private static final String VERSION = "4.0.0";

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** The library version sent to the Play service. */
    public final String b = VERSION;
    /** The main-thread handler. */
    public final Handler c;
    /** Holds the PURCHASES_UPDATED receiver. */
    public final uj.g_2 d;
    /** The application context. */
    public final Context e;
    /** The connection to the Play service, once binding starts. */
    public k_2 g;
    private final g_2 purchasesListener;

    /** activity is unused (the app passes null). */
    public b_2(Activity activity, boolean enablePendingPurchases, Context context, g_2 purchasesListener) {
        super(context.getApplicationContext(), new Handler(Looper.getMainLooper()), VERSION,
                enablePendingPurchases);
        this.c = uiHandler;
        this.e = this.context;
        this.d = new uj.g_2(this.e);
        this.purchasesListener = purchasesListener;
    }

    /** isReady. */
    public boolean a() {
        return a == 2;
    }

    @Override
    public boolean isReady() {
        return a();
    }

    /** submit. */
    public Future c(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        return submit(task, timeoutMillis, onTimeout, handler);
    }

    /** Runs task at once (the stand-in never asks the Play service, so it cannot time out). */
    @Override
    public Future submit(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask future = new FutureTask(task);
        future.run();
        return future;
    }

    @Override
    public void deliverResult(BillingOutcome result) {
        purchasesListener.I(new e_2(result.code), null);
    }
}
