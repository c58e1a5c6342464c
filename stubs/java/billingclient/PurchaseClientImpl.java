/*
 * Plain stand-in for Google Play Billing's BillingClientImpl (an outside billing service, not
 * rebuilt here; it answers unpaid): the members CallbackAdapter reads. a3.b_2 is the client itself.
 */
package billingclient;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public abstract class PurchaseClientImpl extends a3.a_2 {
    public final Context context;
    public final Handler uiHandler;
    public final String libraryVersion;
    public final boolean pendingPurchasesEnabled;
    // What the bound Play service supports; set once it is connected.
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean multiItemSupported;
    public boolean v9Supported;
    public boolean v15Supported;
    public boolean offerTokensSupported;

    protected PurchaseClientImpl(Context context, Handler uiHandler, String libraryVersion,
                                 boolean pendingPurchasesEnabled) {
        this.context = context;
        this.uiHandler = uiHandler;
        this.libraryVersion = libraryVersion;
        this.pendingPurchasesEnabled = pendingPurchasesEnabled;
    }

    public abstract boolean isReady();

    /** Runs task; returns its future, or null when it could not be scheduled. */
    public abstract Future submit(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler);

    /** Reports a purchase-flow result (with no purchases) to the PurchasesUpdatedListener. */
    public abstract void deliverResult(BillingOutcome result);
}
