/*
 * Plain stand-in for Google Play Billing's PurchasesUpdatedListener (an outside billing service,
 * not rebuilt here; it answers unpaid).
 */
package a3;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface g_2 {
    void I(e_2 result, List<Purchase> purchases);
}
