/*
 * Plain stand-in for Google Play Billing's BillingClient (an outside billing service, not rebuilt
 * here; it answers unpaid): billingclient.PurchaseClient under the name BillingFragment uses.
 */
package a3;

public abstract class a_2 extends billingclient.PurchaseClient {
}
