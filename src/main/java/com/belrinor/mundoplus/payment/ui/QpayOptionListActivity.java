/*
 * Shows the QPay options of one gateway and checks whether the order has been paid. onCreate
 * parses the options JSON and order id from the intent, shows the gateway icon and title, turns
 * each options entry into a PaymentOption and binds the list to a BankAdapter. Selecting a
 * deeplink option opens the bank app and sets awaitingPayment so onResume calls fetchOrderStatus;
 * selecting a QR option opens QrBottomSheet, whose check callback onCheckPayment calls
 * fetchOrderStatus too. fetchOrderStatus POSTs to the order URL and shows a success dialog, whose
 * button returns PAYMENT_SUCCESS and finishes, or a cancelable failure dialog.
 */
package com.belrinor.mundoplus.payment.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingFragment;
import app.ui.binding.ImageLoadingKt;
import com.belrinor.mundoplus.R;
import app.dialogs.PaymentAlertDialog;
import app.dialogs.SuccessDialog;
import app.dialogs.WarningDialog;
import app.error.ErrorEvent;
import app.error.FormErrors;
import app.gateway.BankAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.net.ApiClient;
import app.payment.PaymentOption;
import purchase.ui.QrBottomSheet;
import app.analytics.ArgChecker;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QpayOptionListActivity extends BillingFragment implements QrBottomSheet.OnCheckListener {

    /**
     * Set before a bank app is started and cleared when none can open the link; onResume checks it
     * on every resume.
     */
    public boolean awaitingPayment;
    /**
     * BankAdapter built in onCreate; null until then and when the options extra is empty.
     */
    public BankAdapter adapter;
    /**
     * Order id from the intent, 0 when absent; forms the path of the status URL.
     */
    public int orderId;
    /**
     * One PaymentOption per options entry, in array order, shown by the adapter.
     */
    public ArrayList<PaymentOption> options = new ArrayList<>();

    /**
     * POSTs to the order URL; with orderId 57 the path ends in "/orders/57". The anonymous
     * callback turns a success response into a success or failure dialog and an error response
     * into an ErrorEvent.
     */
    public final void fetchOrderStatus() {
        ApiClient apiClient = ApiClient.getInstance();
        int orderId = this.orderId;
        Objects.requireNonNull(apiClient);
        request.ApiRequest request = apiClient.newPostRequest("https://shop.example/api/mnsp/v1/orders/" + orderId, QpayOptionListActivity.class.getSimpleName());
        network.ResponseCallback callback = new network.ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                boolean isPaid;
                JSONObject data;
                // isPaid is true only when the response has the data object and that object's paid
                // flag is true; a null response, missing data or a missing flag (optBoolean gives
                // false) all lead to the failure dialog.
                if (response != null && (data = response.optJSONObject(QpayOptionListActivity.this.getString(R.string.data_key))) != null)
                    isPaid = data.optBoolean(QpayOptionListActivity.this.getString(R.string.is_paid_key));
                else
                    isPaid = false;
                AlertDialog dialog;
                if (isPaid) {
                    // Skips the dialog once the activity is finishing, so no window is shown for
                    // an activity that is closing.
                    if (QpayOptionListActivity.this.isFinishing())
                        return;
                    final QpayOptionListActivity activity = QpayOptionListActivity.this;
                    SuccessDialog successDialog = new SuccessDialog(activity);
                    boolean cancelable = false;
                    // Not cancelable, so the only way out is the button, which sets the result
                    // before finishing.
                    successDialog.cancelable = cancelable;
                    String description = activity.getString(R.string.payment_success);
                    Intrinsics.checkNotNullExpressionValue(description, "getString(R.string.payment_success)");
                    successDialog.setDescription(description);
                    String text = activity.getString(R.string.start_button);
                    Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.start_button)");
                    successDialog.setButtonText(text);
                    successDialog.setButtonClickListener(new Function0() {
                        @Override
                        public Object invoke() {
                            // The result code from the integer resource goes back to the caller;
                            // PaymentListActivity launches this screen through resultLauncher,
                            // whose results go to CallbackAdapter.
                            activity.setResult(activity.getResources().getInteger(R.integer.PAYMENT_SUCCESS));
                            activity.finish();
                            return Unit.INSTANCE;
                        }
                    });
                    dialog = successDialog.build();
                } else {
                    if (QpayOptionListActivity.this.isFinishing())
                        return;
                    Activity activity = QpayOptionListActivity.this;
                    WarningDialog warningDialog = new WarningDialog(activity);
                    // The failure dialog can be cancelled, and its button action is the no-op
                    // DismissFailedAction.
                    boolean cancelable = true;
                    warningDialog.cancelable = cancelable;
                    String description = activity.getString(R.string.payment_failed);
                    Intrinsics.checkNotNullExpressionValue(description, "getString(R.string.payment_failed)");
                    warningDialog.setDescription(description);
                    String text = activity.getString(R.string.close);
                    Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.close)");
                    warningDialog.setButtonText(text);
                    warningDialog.setButtonClickListener(DismissFailedAction.instance);
                    dialog = warningDialog.build();
                }
                dialog.show();
            }

            @Override
            public void onError(response.ApiResponse response) throws JSONException {
                QpayOptionListActivity.this.hideLoading();
                QpayOptionListActivity context = QpayOptionListActivity.this;
                Integer status = response == null ? null : response.statusCode;
                String body = response == null ? null : response.body;
                String message = "";
                JSONObject jsonObject2 = new JSONObject();
                // Only a non-null body is parsed for the top-level message field.
                if (body != null) {

                    // A body that is not JSON gives an empty message.
                    try {
                        jsonObject2 = new JSONObject(body);
                    } catch (JSONException e) {
                        jsonObject2 = new JSONObject();
                    }
                    message = jsonObject2.optString("message");
                    Intrinsics.checkNotNullExpressionValue(message, "jsonObject.optString(MESSAGE)");
                }
                FormErrors fe = null;
                // Example: a 422 body with errors.email = ["in use"] gives emailErrorStr "in use"
                // and "" for the other four fields.
                if (status != null && status == 422) {
                    JSONObject errors = jsonObject2.optJSONObject("errors");
                    JSONArray errorArray = errors == null ? null : errors.optJSONArray("name");
                    String nameErrorString = "";
                    if (errorArray != null) {
                        // optString(0) takes only the first message of each array; an empty array
                        // gives "".
                        String nameError = errorArray.optString(0);
                        if (nameError != null)
                            nameErrorString = nameError;
                    }
                    errorArray = errors == null ? null : errors.optJSONArray("email");
                    String emailErrorStr = "";
                    if (errorArray != null) {
                        String emailError = errorArray.optString(0);
                        if (emailError != null)
                            emailErrorStr = emailError;
                    }
                    errorArray = errors == null ? null : errors.optJSONArray("password");
                    String passwordErrorStr = "";
                    if (errorArray != null) {
                        String passwordError = errorArray.optString(0);
                        if (passwordError != null)
                            passwordErrorStr = passwordError;
                    }
                    errorArray = errors == null ? null : errors.optJSONArray("type");
                    String typeErrorStr = "";
                    if (errorArray != null) {
                        String typeError = errorArray.optString(0);
                        if (typeError != null)
                            typeErrorStr = typeError;
                    }
                    errorArray = errors == null ? null : errors.optJSONArray("description");
                    String descriptionErrorStr = "";
                    if (errorArray != null) {
                        String descriptionError = errorArray.optString(0);
                        if (descriptionError != null)
                            descriptionErrorStr = descriptionError;
                    }
                    fe = new FormErrors(nameErrorString, emailErrorStr, passwordErrorStr, typeErrorStr, descriptionErrorStr);
                    // Reads the same message again from the same parsed object, so the value
                    // matches the one read above.
                    message = jsonObject2.optString("message");
                    Intrinsics.checkNotNullExpressionValue(message, "jsonObject.optString(MESSAGE)");
                }

                // ErrorEvent gets the activity, the status, the message and the FormErrors, which
                // are null unless the status was 422.
                new ErrorEvent(context, status, message, fe);
            }

        };
        // The callback is attached before the request is queued so the response reaches it.
        request.responseType = 2;
        request.callback = callback;
        queue.RequestQueue.getInstance().add(request);
    }

    /**
     * The override cannot declare JSONException, which new JSONObject throws for a malformed
     * options string, so the catch passes any throwable to sneakyThrow and creation fails with it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_qpay_option_list);
            ((Toolbar) findViewById(R.id.mToolbar)).setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_11));
            ((Toolbar) findViewById(R.id.mToolbar)).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            setTitle(getString(R.string.qpay_payment_options));
            setSupportActionBar((Toolbar) findViewById(R.id.mToolbar));
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            ActionBar supportActionBar2 = getSupportActionBar();
            if (supportActionBar2 != null) {
                supportActionBar2.setHomeAsUpIndicator(R.drawable.ic_back_arrow_white);
            }

            Intent intent = getIntent();
            String options = (intent == null) ? null : intent.getStringExtra(getString(R.string.payment_options_key));
            if (options == null) {
                options = "";
            }
            Intent intent2 = getIntent();
            // Order id 0 when the intent or the extra is missing.
            orderId = (intent2 == null) ? 0 : intent2.getIntExtra(getString(R.string.order_id_key), 0);
            // With no options string the screen keeps only its toolbar; no list or adapter is
            // built.
            if (Intrinsics.areEqual(options, "")) {
                return;
            }
            JSONObject data = new JSONObject(options);
            // The icon URL gets "?v=2" appended, so an icon value "a.png" loads "a.png?v=2" and a
            // missing icon loads "?v=2".
            ImageLoadingKt.loadMagazineImage(findViewById(R.id.mImageViewSelectedGateway),
                    Intrinsics.stringPlus(data.optString(getString(R.string.icon_key)), "?v=2"),
                    R.drawable.placeholder_payment_logo, false, false, null, 16);
            ((TextView) (findViewById(R.id.mTextViewTitle))).setText(data.optString(getString(R.string.title_key)));
            // A missing options array is treated as empty, leaving the list empty.
            JSONArray paymentOptions = data.optJSONArray(getString(R.string.options_key));
            if (paymentOptions == null) {
                paymentOptions = new JSONArray();
            }
            int length = paymentOptions.length();
            // The do-while runs for indices 0 to length - 1 and is entered only when length is
            // positive.
            if (length > 0) {
                int i = 0;
                do {
                    int j = i + 1;
                    JSONObject paymentOption = paymentOptions.optJSONObject(i);
                    ArrayList<PaymentOption> list = this.options;
                    String option = "";
                    // A non-object element makes every field "", and it is still added as an
                    // all-empty PaymentOption.
                    String value = paymentOption == null ? (String) null : paymentOption.optString("option");
                    String option2 = value == null ? option : value;
                    value = paymentOption == null ? (String) null : paymentOption.optString("handler");
                    String handler = value == null ? option : value;
                    value = paymentOption == null ? (String) null : paymentOption.optString("link");
                    String link = value == null ? option : value;
                    value = paymentOption == null ? (String) null : paymentOption.optString("image");
                    String image = value == null ? option : value;
                    value = paymentOption == null ? (String) null : paymentOption.optString("qr_image");
                    String qrImage = value == null ? option : value;
                    value = paymentOption == null ? (String) null : paymentOption.optString("title");
                    // Constructor order: option, handler, link, image, QR image, title.
                    list.add(new PaymentOption(option2, handler, link, image, qrImage, (value == null ? option : value)));
                    if (j >= length)
                        break;
                    i = j;
                } while (true);
            }

            // Runs only if an adapter already exists; on first creation adapter is null here.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The click listener acts on the handler of the chosen option: deeplink opens the
            // link, QR shows the bottom sheet, and other handlers do nothing.
            adapter = new BankAdapter(this.options, new BankAdapter.BankClickListener() {

                @Override
                public void onBankSelected(String link, String qrImage, String option, String handler) {
                    ArgChecker.checkNotNullPairs(link, "link", qrImage, "qr", option, "option", handler, "handler");
                    if (Intrinsics.areEqual(handler, getString(R.string.deeplink_key))) {
                        try {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // Set before startActivity so that returning from the bank app makes
                            // onResume call fetchOrderStatus.
                            awaitingPayment = true;
                            startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                            // No app can open the link, so the flag is cleared and no status
                            // request will follow; the dialog asks the user to get the bank app.
                            awaitingPayment = false;
                            PaymentAlertDialog alertDialog = new PaymentAlertDialog(QpayOptionListActivity.this);
                            alertDialog.cancelable = true;
                            String description = getString(R.string.bank_app_not_found);
                            ((TextView) alertDialog.mTextViewDesc.getValue()).setText(description);
                            String title = getString(R.string.bank_app_download);
                            ((TextView) alertDialog.mTextViewTitle.getValue()).setText(title);
                            alertDialog.build().show();
                        }
                    } else if (Intrinsics.areEqual(handler, getString(R.string.qr_image_key))) {
                        // The sheet receives the QR image string under the QR image key; this
                        // activity implements QrBottomSheet.OnCheckListener, so its onCheckPayment
                        // is the path from the sheet to fetchOrderStatus.
                        QrBottomSheet bottomSheet = new QrBottomSheet();
                        Bundle bundle = new Bundle();
                        bundle.putString(getString(R.string.qr_image_key), qrImage);
                        Intrinsics.checkNotNullParameter(bundle, "bundle");
                        bottomSheet.setArguments(bundle);
                        FragmentManager fm = QpayOptionListActivity.this.getSupportFragmentManager();
                        bottomSheet.show(fm, QpayOptionListActivity.this.getClass().getSimpleName());
                    }
                }
            });

            RecyclerView mRecyclerView = findViewById(R.id.mRecyclerViewQpayOptions);
            // The adapter is attached after the options list is filled.
            mRecyclerView.setAdapter(adapter);
        } catch (Throwable t2) {
            throw sneakyThrow(t2);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The up arrow is routed to the back dispatcher, so it acts like the system back; super
        // still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called through QrBottomSheet.OnCheckListener; sends the same status request as a return from
     * a bank app.
     */
    @Override
    public void onCheckPayment() {
        fetchOrderStatus();
    }

    /**
     * While awaitingPayment is true, every resume sends a new status request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (awaitingPayment) {
            fetchOrderStatus();
        }
    }

    // Rethrows checked exceptions such as JSONException unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs; the
        // RuntimeException return type lets callers write throw sneakyThrow(t), though the method
        // never returns.
        throw (T) thrown;
    }

}
