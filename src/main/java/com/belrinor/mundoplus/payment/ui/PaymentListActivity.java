/*
 * Runs the payment screen for a plan and routes the user to a payment gateway. onCreate reads the
 * plan and issue ids from the launching intent, binds items to a vertical RecyclerView, and sends
 * a PUT subscribe request when a plan id is present. EventBus events carry the user's choice:
 * onLaunchBank creates an order while orderId is 0, and otherwise it and onLaunchQpay hand the
 * stored paymentOptions to launchPaymentOption. That method either opens QpayOptionListActivity
 * through resultLauncher or follows a bank deeplink, setting awaitingPayment so that onResume
 * posts an order status request. The activity registers with EventBus in onCreate and unregisters
 * in onDestroy.
 */
package com.belrinor.mundoplus.payment.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CallbackAdapter;
import app.billing.BillingFragment;
import com.belrinor.mundoplus.R;
import app.dialogs.PaymentAlertDialog;
import app.error.ErrorEvent;
import app.feed2.FeedAdapter;
import tasks.ActivityTask;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import app.ui.model.Hint;
import app.ui.model.StringPair;
import app.ui.model.Subtitle;
import app.net.ApiClient;
import app.payment.PaymentListHandler;
import app.payment.PaymentOptionsCallback;
import app.payment.PaymentResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public final class PaymentListActivity extends BillingFragment {

    /**
     * Sentinel for orderId: while orderId equals 0, onLaunchBank sends a create-order request
     * instead of launching a payment option.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set just before a bank app is started and cleared when no app can open the link; onResume
     * checks it on every resume to post the order status request.
     */
    public boolean awaitingPayment;
    /**
     * Plan id from the intent extra, or "" when the intent or the extra is missing; an empty value
     * skips the subscribe request in onCreate.
     */
    public String planId = "";
    /**
     * Rows handed to the FeedAdapter built in onCreate.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public FeedAdapter adapter;
    /**
     * Issue id sent with both the subscribe and the create-order requests; "" when the extra is
     * absent.
     */
    public String issueId = "";
    /**
     * Order id; 0 selects the create-order path in onLaunchBank, and any value forms the path of
     * the status URL in onResume.
     */
    public int orderId;
    /**
     * Options JSON read by launchPaymentOption; as an empty object it has no options array, so
     * launchPaymentOption returns without doing anything.
     */
    public JSONObject paymentOptions = new JSONObject();
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity is started; results of the QPay screen go to CallbackAdapter.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new CallbackAdapter(this)
    );

    /**
     * Looks up the options array in data, then either opens the QPay list for the whole data or
     * scans every option entry for ones whose option matches and acts on their handler. A deeplink
     * handler opens the entry's link in another app; a QR handler only decodes the entry's image.
     * Missing fields are read as "".
     */
    @SuppressWarnings("SpellCheckingInspection")
    public final void launchPaymentOption(JSONObject data, String option) {
        String qrImageKey;
        String linkKey;
        String optionKey;
        String handlerKey;
        // This null check comes before the QPay branch, so even the QPay screen opens only when
        // data contains an options array.
        JSONArray options = data.optJSONArray(getString(R.string.options_key));
        if (options == null) {
            return;
        }
        if (Intrinsics.areEqual(option, getString(R.string.qpay_key))) {
            Intent intent = new Intent(this, QpayOptionListActivity.class);
            // The whole data object travels as a string extra; QpayOptionListActivity parses it
            // back with new JSONObject.
            intent.putExtra(getString(R.string.payment_options_key), data.toString());
            // Passes the order id so the QPay screen posts its status check to the same order URL.
            intent.putExtra(getString(R.string.order_id_key), orderId);
            ActivityResultLauncher<Intent> launcher = resultLauncher;
            launcher.launch(intent, null);
        } else {
            int length = options.length();
            // Visits each index once; with length 3 the loop handles i = 0, 1, 2 and returns when
            // i2 reaches 3. It does not stop at the first match.
            if (length > 0) {
                int i = 0;
                while (true) {
                    int i2 = i + 1;
                    JSONObject optJSONObject = options.optJSONObject(i);
                    // A non-object element makes all four fields "", so it can match only when
                    // option is "" as well.
                    if (optJSONObject == null) {
                        handlerKey = "";
                    } else {
                        handlerKey = optJSONObject.optString(getString(R.string.handler_key));
                        if (handlerKey == null) {
                            handlerKey = "";
                        }
                    }
                    String handler = handlerKey;
                    if (optJSONObject == null) {
                        optionKey = "";
                    } else {
                        optionKey = optJSONObject.optString(getString(R.string.option_key));
                        if (optionKey == null) {
                            optionKey = "";
                        }
                    }
                    String option2 = optionKey;
                    if (optJSONObject == null) {
                        linkKey = "";
                    } else {
                        linkKey = optJSONObject.optString(getString(R.string.link_key));
                        if (linkKey == null) {
                            linkKey = "";
                        }
                    }
                    if (optJSONObject == null) {
                        qrImageKey = "";
                    } else {
                        qrImageKey = optJSONObject.optString(getString(R.string.qr_image_key));
                        if (qrImageKey == null) {
                            qrImageKey = "";
                        }
                    }
                    // Only entries whose option equals the requested one are acted on; every such
                    // entry is handled, not just the first.
                    if (Intrinsics.areEqual(option, option2)) {
                        if (Intrinsics.areEqual(handler, getString(R.string.deeplink_key))) {
                            try {
                                // Uri.parse of the entry's link; FLAG_ACTIVITY_NEW_TASK starts the
                                // target in its own task.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkKey));
                                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                // The flag must be set before startActivity, since returning from
                                // the bank app triggers onResume, which sends the status request
                                // only when it is true.
                                awaitingPayment = true;
                                startActivity(browserIntent);
                            } catch (ActivityNotFoundException e) {
                                // startActivity threw because no app handles the link, so the flag
                                // is cleared and no status request will follow; the dialog tells
                                // the user to get the bank app.
                                awaitingPayment = false;
                                PaymentAlertDialog alertDialog = new PaymentAlertDialog(this);
                                alertDialog.cancelable = true;
                                String description = getString(R.string.bank_app_not_found);
                                ((TextView) alertDialog.mTextViewDesc.getValue()).setText(description);
                                String title = getString(R.string.bank_app_download);
                                ((TextView) alertDialog.mTextViewTitle.getValue()).setText(title);
                                alertDialog.build().show();
                            }
                        } else if (Intrinsics.areEqual(handler, getString(R.string.qr_image_key))) {
                            // The decoded image is not used any further.
                            final byte[] byteArray = Base64.decode(qrImageKey, Base64.DEFAULT);
                            // Base64.decode throws IllegalArgumentException on malformed input,
                            // which leaves this method uncaught; BitmapFactory returns null
                            // instead of throwing for bytes it cannot decode.
                            BitmapFactory.decodeByteArray(byteArray, 0, byteArray == null ? 0 : byteArray.length);
                        }
                    }
                    // After the last index the method returns.
                    if (i2 >= length) {
                        return;
                    } else {
                        i = i2;
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list);
        // Needed for the @Subscribe methods below to receive StringPair, Subtitle, Hint and
        // ErrorEvent posts; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        ((Toolbar) findViewById(R.id.mToolbar)).setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_11));
        ((Toolbar) findViewById(R.id.mToolbar)).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        setTitle(getString(R.string.payment));
        setSupportActionBar((Toolbar) findViewById(R.id.mToolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // The up arrow then reports android.R.id.home, which onOptionsItemSelected turns into
            // a back press.
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setHomeAsUpIndicator(R.drawable.ic_back_arrow_white);
        }

        Intent intent = getIntent();
        // A null intent and a missing extra both lead to planId "".
        planId = (intent == null) ? null : intent.getStringExtra(getString(R.string.plan_id_key));
        if (planId == null) {
            planId = "";
        }
        // The product id is read but not used.
        Intent intent2 = getIntent();
        if (intent2 != null) {
            intent2.getStringExtra(getString(R.string.product_id_key));
        }
        intent = getIntent();
        String stringExtra = (intent == null ? null : intent.getStringExtra(getString(R.string.issue_id_key)));
        // Missing issue id becomes "" so it can still be put in the request maps.
        issueId = stringExtra == null ? "" : stringExtra;
        ArrayList<Object> list = items;
        // The adapter wraps the items list; the RecyclerView gets a vertical, non-reversed layout.
        adapter = new FeedAdapter(list);
        RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
        Context context = mRecyclerView.getContext();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        // Without a plan id no subscribe request is sent.
        if (!Intrinsics.areEqual(planId, "")) {
            // Local copy with the same value as the field.
            String planId = this.planId;
            showLoading();
            // Request body: the plan id and issue id under keys taken from string resources.
            HashMap params = MapsKt.hashMapOf(
                    new Pair(getString(R.string.plan_id_key), planId),
                    new Pair(getString(R.string.issue_id_key), issueId)
            );
            ApiClient apiClient = ApiClient.getInstance();
            // PUT to the subscribe endpoint, tagged with the simple class name
            // "PaymentListActivity".
            request.ApiRequest request = apiClient.newPutRequestWithParams("https://shop.example/api/mnsp/v1/subscribe", params, PaymentListActivity.class.getSimpleName());
            PaymentListHandler callback = new PaymentListHandler(this);
            request.responseType = 2;
            // The callback is set before the request is queued so the response reaches
            // PaymentListHandler, which receives this activity.
            request.callback = callback;
            queue.RequestQueue.getInstance().add(request);
        }
    }

    /**
     * EventBus handler for a bank choice: first is the gateway, second the option. With orderId 0
     * it PUTs plan, gateway, option and issue id to the orders endpoint and passes the option to
     * PaymentOptionsCallback; with any other orderId, for example 57, it skips order creation and
     * calls launchPaymentOption with the stored paymentOptions and the option.
     */
    @Subscribe
    public final void onLaunchBank(StringPair bank) {
        // Kotlin intrinsic that throws at once if EventBus delivers a null event.
        Intrinsics.checkNotNullParameter(bank, "bank");
        if (orderId == DEFAULT_VALUE) {
            final String gateway = bank.first;
            final String option = bank.second;
            showLoading();
            HashMap params = MapsKt.hashMapOf(
                    new Pair(getString(R.string.plan_id_key), planId),
                    new Pair(getString(R.string.payment_gateway_key), gateway),
                    new Pair(getString(R.string.payment_option_key), option),
                    new Pair(getString(R.string.issue_id_key), issueId)
            );
            ApiClient apiClient = ApiClient.getInstance();
            request.ApiRequest request = apiClient.newPutRequestWithParams("https://shop.example/api/mnsp/v1/orders", params, PaymentListActivity.class.getSimpleName());
            PaymentOptionsCallback callback = new PaymentOptionsCallback(this, option);
            request.responseType = 2;
            request.callback = callback;
            queue.RequestQueue.getInstance().add(request);
        } else {
            launchPaymentOption(paymentOptions, bank.second);
        }
    }

    /**
     * EventBus handler that passes the event's text to the inherited startConnection.
     */
    @Subscribe
    public final void onLaunchGpay(Subtitle inAppPurchase) {
        Intrinsics.checkNotNullParameter(inAppPurchase, "inAppPurchase");
        startConnection(inAppPurchase.text);
    }

    /**
     * EventBus handler whose text is used as the option; when it equals the QPay key,
     * launchPaymentOption opens the QPay list.
     */
    @Subscribe
    public final void onLaunchQpay(Hint qpay) {
        Intrinsics.checkNotNullParameter(qpay, "qpay");
        launchPaymentOption(paymentOptions, qpay.text);
    }

    /**
     * The up arrow is routed to the back dispatcher, so it acts like the system back; super still
     * runs and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * While awaitingPayment is true, each resume POSTs to the order URL; with orderId 57 the path
     * ends in "/orders/57".
     */
    @Override
    public void onResume() {
        super.onResume();
        if (awaitingPayment) {
            ApiClient apiClient = ApiClient.getInstance();
            int orderId = this.orderId;
            // Throws NullPointerException if getInstance returned null.
            Objects.requireNonNull(apiClient);
            request.ApiRequest request = apiClient.newPostRequest("https://shop.example/api/mnsp/v1/orders/" + orderId, PaymentListActivity.class.getSimpleName());
            PaymentResultCallback callback = new PaymentResultCallback(this);
            request.responseType = 2;
            request.callback = callback;
            queue.RequestQueue.getInstance().add(request);
        }
    }

    /**
     * Finishes with PAYMENT_SUCCESS only when the new type equals either the unlimited-access key
     * or the plan key from string resources; any other type returns with no effect.
     */
    @Override
    public void onSubscriptionTypeChanged(String subscriptionType) {
        String subscriptionType2 = "mSubscriptionType";
        Intrinsics.checkNotNullParameter(subscriptionType, subscriptionType2);
        Intrinsics.checkNotNullParameter(subscriptionType, subscriptionType2);
        // Either of the two keys falls through to the success path; any other value reaches the
        // return.
        if (!Intrinsics.areEqual(subscriptionType, (getString(R.string.unlimited_access_key)))) {
            if (Intrinsics.areEqual(subscriptionType, (getString(R.string.mongolian_plan_key)))) {
            } else {
                return;
            }
        }
        // The result code comes from an integer resource, so caller and callee must use the same
        // resource.
        setResult(getResources().getInteger(R.integer.PAYMENT_SUCCESS));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding this activity or delivering events to it after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers on the posting thread by default, so the ActivityTask for this error is
     * moved to the UI thread with runOnUiThread.
     */
    @Subscribe
    public final void onErrorHandler(ErrorEvent anErrorHandler) {
        Intrinsics.checkNotNullParameter(anErrorHandler, "anErrorHandler");
        runOnUiThread(new ActivityTask(this, anErrorHandler));
    }
}
