/*
 * Plain stand-in for Google Play Billing's BillingClientStateListener (an outside billing service,
 * not rebuilt here; it answers unpaid).
 */
package a3;

public interface c_2 {
    /** The setup finished with this result. */
    void a(e_2 result);

    /** The Play service went away. */
    void b();
}
