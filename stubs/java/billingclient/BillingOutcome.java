/*
 * Plain stand-in for Google Play Billing's BillingResult (an outside billing service, not rebuilt
 * here; it answers unpaid), under the name CallbackAdapter uses. a3.e_2 is the same result under
 * the name BillingFragment uses.
 */
package billingclient;

public class BillingOutcome {
    /** The response code: 0 OK, as in the Play Billing library. */
    public int code;
}
