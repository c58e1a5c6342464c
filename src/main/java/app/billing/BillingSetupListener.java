/*
 * Handles the setup result that BillingFragment.startConnection reports, and the b callback. Code
 * 0 turns the fragment's productId into a prefixed subscription SKU and starts an asynchronous
 * details query whose answer goes to a CallbackAdapter. When the query cannot start, the adapter
 * gets a failure result at once. Other codes from -3 to 8 map to a localized message shown in a
 * dialog on the fragment, and any other code is ignored.
 */
package app.billing;

import a3.i_2;
import a3.l_2;
import a3.n_2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.adapter.CallbackAdapter;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import x7.h4_2;
import kotlin.collections.CollectionsKt;

public final class BillingSetupListener implements a3.c_2 {

    /**
     * Suffix added to the package prefix to form the SKU that is queried on success.
     */
    public final String productId;
    public final BillingFragment mFragment;

    public BillingSetupListener(String productId,
                                BillingFragment mFragment) {
        this.productId = productId;
        this.mFragment = mFragment;
    }

    @Override
    public void b() {
        String billingMsg = mFragment.getString(R.string.payment_not_available);

        String close = mFragment.getString(R.string.close);
        mFragment.showOptionDialog(billingMsg, close, true);
    }

    @Override
    public void a(a3.e_2 billingResult) {
        int resp = billingResult.a;
        String errorMsg = null;

        switch (resp) {
            case 0:

                BillingFragment context = mFragment;

                String mSubType = "subs";

                // The product id gets the package prefix. For example, "premium" becomes
                // "com.belrinor.mundoplus.premium".
                List<String> skuList = CollectionsKt.listOf("com.belrinor.mundoplus." + productId);

                List<String> skuList2 = new ArrayList<>(skuList);

                // A null billingClient means startConnection never ran on this fragment; the
                // success case then ends with no query and no callback.
                a3.a_2 billingClient = context.billingClient;

                if (billingClient != null) {

                    CallbackAdapter purchasesUpdatedListener = new CallbackAdapter(context);

                    a3.b_2 billingClientImpl = (a3.b_2) billingClient;

                    // The client must still be connected; otherwise the adapter gets l_2.j and a
                    // null list.
                    if (!billingClientImpl.a()) {
                        final a3.e_2 build = l_2.j;

                        purchasesUpdatedListener.f(build, null);

                    } else if (!TextUtils.isEmpty(mSubType)) {
                        ArrayList<n_2> straddList = new ArrayList();

                        for (String item : skuList2) {
                            // Every SKU must be non-empty; an empty one throws
                            // IllegalArgumentException before any query is sent.
                            if (TextUtils.isEmpty(item)) {
                                throw new IllegalArgumentException("SKU must be set.");
                            }
                            straddList.add(new n_2(item));
                        }

                        // Query the subscription details, answered on this thread's looper when it has one
                        Future queryFuture = (Future) billingClientImpl.c(new h4_2(billingClientImpl,
                                mSubType,
                                straddList,
                                purchasesUpdatedListener),
                                30000L,
                                new i_2(purchasesUpdatedListener),
                                Looper.myLooper() == null
                                        ? billingClientImpl.c
                                        : new Handler(Looper.myLooper()));

                        // A non-null future means the query is running and the adapter will be
                        // called later. A null future means submission failed, so the adapter is
                        // told now: with l_2.j when the client state is 0 or 3, and with l_2.h
                        // otherwise.
                        if (queryFuture != null) {
                            return;
                        }

                        final a3.e_2 tempBuild = billingClientImpl.a == 0
                                || billingClientImpl.a == 3
                                        ? l_2.j
                                        : l_2.h;

                        purchasesUpdatedListener.f(tempBuild, null);

                    } else {
                        t7.a_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");

                        final a3.e_2 tempBuild2 = l_2.e;
                        purchasesUpdatedListener.f(tempBuild2, null);
                    }
                }

                // The success case returns here, so it never reaches the shared error dialog
                // below.
                return;
            case 1:

                errorMsg = mFragment.getString(R.string.user_canceled);

                break;
            case 2:

                errorMsg = mFragment.getString(R.string.service_unavailable);

                break;
            case 3:

                errorMsg = mFragment.getString(R.string.payment_not_available);

                String close = mFragment.getString(R.string.close);

                // Code 3 shows its dialog directly and returns, so showErrorDialog is not called
                // for it as well.
                mFragment.showOptionDialog(errorMsg, close, false);

                return;
            case 4:

                errorMsg = mFragment.getString(R.string.item_unavailable);

                break;
            case 5:

                errorMsg = mFragment.getString(R.string.developer_error);

                break;
            case 6:

                errorMsg = mFragment.getString(R.string.error);

                break;
            case 7:

                errorMsg = mFragment.getString(R.string.item_already_owned);

                break;
            case 8:

                errorMsg = mFragment.getString(R.string.item_not_owned);

                break;
            case -2:

                errorMsg = mFragment.getString(R.string.feature_not_supported);

                break;
            case -1:

                errorMsg = mFragment.getString(R.string.service_disconnected);

                break;
            case -3:

                errorMsg = mFragment.getString(R.string.service_timeout);

                break;
            // Codes outside -3 to 8 show nothing.
            default:
                return;
        }

        // Reached only by cases that break, and each of those has set errorMsg.
        BillingFragment.showErrorDialog(mFragment,
                errorMsg);
    }
}
