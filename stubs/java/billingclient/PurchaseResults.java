/*
 * Plain stand-in for Google Play Billing's fixed results (an outside billing service, not rebuilt
 * here; it answers unpaid); a3.l_2 holds the ones BillingFragment names.
 */
package billingclient;

import a3.e_2;

public final class PurchaseResults {
    public static final e_2 SUCCESS = new e_2(0);
    public static final e_2 DISCONNECTED = new e_2(-1);
    public static final e_2 SERVICE_TIMEOUT = new e_2(-3);
    // -2 is FEATURE_NOT_SUPPORTED
    public static final e_2 SUBSCRIPTIONS_NOT_SUPPORTED = new e_2(-2);
    public static final e_2 EXTRA_PARAMS_NOT_SUPPORTED = new e_2(-2);
    public static final e_2 MULTI_ITEM_NOT_SUPPORTED = new e_2(-2);
    public static final e_2 OFFER_TOKENS_NOT_SUPPORTED = new e_2(-2);

    private PurchaseResults() {
    }
}
