/*
 * Plain stand-in for Google Play Billing's BillingFlowParams (an outside billing service, not
 * rebuilt here; it answers unpaid).
 */
package billingclient;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class PurchaseParams {
    public boolean hasPackageName;
    public String accountId;
    public String profileId;
    public String oldPurchaseToken;
    public int prorationMode;
    public ArrayList<SkuDetails> skuDetailsList;
    public boolean vrPurchase;
}
