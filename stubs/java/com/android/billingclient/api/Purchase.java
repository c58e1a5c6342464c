/*
 * Plain stand-in for Google Play Billing's Purchase (an outside billing service, not rebuilt here;
 * it answers unpaid). Nothing in the app makes one.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    /** The purchase JSON ("purchaseToken", ...), read by BillingFragment.I. */
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }
}
