/*
 * Plain stand-in for Google Play Billing's BillingResult (an outside billing service, not rebuilt
 * here; it answers unpaid): billingclient.BillingOutcome under the name BillingFragment uses.
 */
package a3;

import billingclient.BillingOutcome;

public final class e_2 extends BillingOutcome {
    /** The response code, as BillingFragment reads it (the same as code). */
    public final int a;

    public e_2(int responseCode) {
        this.code = responseCode;
        this.a = responseCode;
    }
}
