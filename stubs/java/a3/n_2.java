/*
 * Plain stand-in for Google Play Billing's product entry of a query (an outside billing service,
 * not rebuilt here; it answers unpaid).
 */
package a3;

public final class n_2 {
    /** The product id. */
    public final String a;

    public n_2(String productId) {
        this.a = productId;
    }
}
