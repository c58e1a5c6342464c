/*
 * Plain stand-in for Google Play Billing's fixed results (an outside billing service, not rebuilt
 * here; it answers unpaid): the ones BillingFragment and BillingSetupListener name.
 */
package a3;

import billingclient.PurchaseResults;

public final class l_2 {
    /** BILLING_UNAVAILABLE: no Play Store service to bind. */
    public static final e_2 b = new e_2(3);
    /** DEVELOPER_ERROR: the client is already connecting. */
    public static final e_2 c = new e_2(5);
    /** DEVELOPER_ERROR: the SKU type is empty. */
    public static final e_2 e = new e_2(5);
    /** ERROR: the query could not be scheduled. */
    public static final e_2 h = new e_2(6);
    public static final e_2 i = PurchaseResults.SUCCESS;
    /** SERVICE_DISCONNECTED. */
    public static final e_2 j = PurchaseResults.DISCONNECTED;

    private l_2() {
    }
}
