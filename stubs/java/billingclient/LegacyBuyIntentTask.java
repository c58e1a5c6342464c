/*
 * Plain stand-in for Google Play Billing's getBuyIntent call (an outside billing service, not
 * rebuilt here; it answers unpaid): the Play service is never asked, and the answer is always
 * ITEM_UNAVAILABLE, so no buy intent is ever handed out.
 */
package billingclient;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class LegacyBuyIntentTask implements Callable<Bundle> {
    public LegacyBuyIntentTask(PurchaseClientImpl client, SkuDetails details, String skuType) {
    }

    @Override
    public Bundle call() {
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", 4);
        response.putString("DEBUG_MESSAGE", "Nothing is for sale.");
        return response;
    }
}
