/*
 * Plain stand-in for Google Play Billing's BillingClient (an outside billing service, not rebuilt
 * here; it answers unpaid), under the name CallbackAdapter uses; a3.a_2 is the same class under the
 * name BillingFragment uses, and a3.b_2 the client itself.
 */
package billingclient;

public abstract class PurchaseClient {
}
