/*
 * Plain stand-in for Google Play Billing's getBuyIntentExtraParams call (an outside billing
 * service, not rebuilt here; it answers unpaid): answers as LegacyBuyIntentTask does.
 */
package billingclient;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

public class BuyIntentTask extends LegacyBuyIntentTask {
    public BuyIntentTask(PurchaseClientImpl client, int apiVersion, SkuDetails details, String skuType,
                         PurchaseParams params, Bundle extras) {
        super(client, details, skuType);
    }
}
