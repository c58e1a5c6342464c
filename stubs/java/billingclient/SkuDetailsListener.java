/*
 * Plain stand-in for Google Play Billing, not rebuilt: the listener that receives the products
 * for sale (the stand-in always answers none). It answers unpaid.
 */
package billingclient;

import java.util.List;

public interface SkuDetailsListener {
    void f(BillingOutcome result, List list);
}
