/*
 * Plain stand-in for Google Play Billing's ProxyBillingActivity (an outside billing service, not
 * rebuilt here; it answers unpaid). The stand-in sells nothing, so no buy intent ever reaches it.
 */
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
