package app.billing;

import a3.k_2;
import a3.l_2;
import a3.o_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import app.net.ApiClient;
import queue.RequestQueue;
import request.ApiRequest;

import com.android.billingclient.api.Purchase;
import com.belrinor.mundoplus.R;

import java.util.HashMap;
import java.util.List;

public abstract class BillingFragment extends BaseActivity implements a3.g_2 {

    /**
     * Set by startConnection and read by BillingSetupListener to run its query; it stays null
     * until the first connection attempt.
     */
    public a3.a_2 billingClient;
    public int retryCount;
    public String subscriptionType = "";
    /** The issue the reader subclasses show; they read and set it, and CallbackAdapter reads it. */
    public int issueId;

    /**
     * Used by BillingSetupListener for every setup failure except code 3, which makes the same
     * showOptionDialog call itself.
     */
    public static final void showErrorDialog(BillingFragment fragment, String message) {

        String close = fragment.getString(R.string.close);

        fragment.showOptionDialog(message, close, false);
    }

    public final void startConnection(String productId) {
        a3.b_2 client = new a3.b_2(null, // Activity
                true, this, this);
        billingClient = client;

        a3.c_2 listener = new BillingSetupListener(productId, this);

        a3.e_2 result;
        // The checks run in order: already connected, connecting (state 1), then closed (state 3).
        // Any other state starts a new connection and sets state 1.
        if (client.a()) {
            t7.a_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            result = l_2.i;
        } else if (client.a == 1) {
            t7.a_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
            result = l_2.c;
        } else if (client.a == 3) {
            t7.a_2.f("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            result = l_2.j;
        } else {
            client.a = 1;
            uj.g_2 broadcastManager = client.d;
            o_2 receiver = (o_2) broadcastManager.p;
            Context context = (Context) broadcastManager.o;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // Register the purchase updates receiver only once
            if (!receiver.b) {
                context.registerReceiver((o_2) receiver.c.p, filter);
                receiver.b = true;
            }
            t7.a_2.e("BillingClient", "Starting in-app billing setup.");
            client.g = new k_2(client, listener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // The bind intent is resolved to a concrete service. A match is bound only if it comes
            // from com.android.vending and has a class name, and it is bound through an explicit
            // intent that carries the client's library version.
            List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    String message;
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName component = new ComponentName(packageName, className);
                        Intent explicitIntent = new Intent(intent);
                        explicitIntent.setComponent(component);
                        explicitIntent.putExtra("playBillingLibraryVersion", client.b);
                        // A successful bind returns without calling the listener. A refused bind,
                        // or no valid match, falls through to reset the state to 0 and report
                        // l_2.b.
                        if (client.e.bindService(explicitIntent, client.g, 1)) {
                            t7.a_2.e("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        message = "Connection to Billing service is blocked.";
                    } else {
                        message = "The device doesn't have valid Play Store.";
                    }
                    t7.a_2.f("BillingClient", message);
                }
            }
            client.a = 0;
            t7.a_2.e("BillingClient", "Billing service unavailable on device.");
            result = l_2.b;
        }
        // Reached by every outcome except a successful bind, so in those cases the listener gets
        // one immediate result.
        listener.a(result);
    }

    @Override
    public void I(a3.e_2 billingResult,
                  List<Purchase> list) {
        List<Purchase> purchases;
        // Any non-zero result code drops the list, so failures, null lists and empty lists all
        // return without sending a request.
        if (billingResult.a != 0) {
            purchases = null;
        } else {
            purchases = list;
        }

        if (purchases == null || purchases.isEmpty()) {
            return;
        }

        for (Purchase purchase : purchases) {
            // The token comes from the purchase JSON's "token" key, with "purchaseToken" as the
            // fallback; a purchase with neither key sends an empty string.
            String token = purchase.c
                    .optString("token",
                            purchase.c.optString("purchaseToken"));

            // Loading is shown once for each purchase, and each ApiResponseHandler hides it when
            // its answer arrives.
            showLoading();

            HashMap data = kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair[] {
                    new kotlin.Pair<>(getString(R.string.purchase_token_key), token) });

            ApiRequest request = ApiClient.getInstance()
                    .newPostRequestWithParams("https://magazine.example/api/mobile-app/magazine/v1/playstore/unlimited-access",
                            data,
                            "e");

            // A new handler is made for each request, and each one is tied to this fragment.
            ApiResponseHandler callback = new ApiResponseHandler(this);

            request.responseType = 2;
            request.callback = callback;

            RequestQueue.getInstance()
                    .add(request);
        }
    }

    /**
     * Empty here; RetryAction calls it from the success dialog with the subscription type the
     * server returned.
     */
    public void onSubscriptionTypeChanged(String mSubscriptionType) {
    }
}
