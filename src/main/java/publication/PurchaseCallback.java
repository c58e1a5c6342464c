/*
 * Handles the server reply to a subscription purchase request, hiding the activity's loading
 * indicator on both paths. On success the status field picks the next step: "subscribed" shows a
 * success dialog whose button reloads the activity, and "payment_required" starts a connection to
 * the payment URL given at construction. Any other status does nothing further. On error, the
 * status code and the JSON body are turned into an ErrorEvent, with per-field form errors attached
 * only for status 422.
 */
package publication;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.ResponseCallback;
import response.ApiResponse;

import app.dialogs.SuccessDialog;
import app.error.ErrorEvent;
import app.error.FormErrors;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PurchaseCallback implements ResponseCallback {
    public final PublicationActivity activity;
    public final String paymentUrl;

    @Override
    public void onError(ApiResponse error) throws JSONException {
        activity.hideLoading();
        PublicationActivity currentActivity = this.activity;
        FormErrors anObject = null;
        Integer status;
        if (error == null) {
            status = null;
        } else {
            status = error.statusCode;
        }

        String body;
        if (error == null) {
            body = null;
        } else {
            body = error.body;
        }

        // Starts as an empty object so the 422 branch still works when the body is null, giving
        // every field an empty string.
        JSONObject jsonObject = new JSONObject();
        String message;
        if (body == null) {
            message = "";
        } else {
            // A body that is not a JSON object gives an empty message; the ErrorEvent is still
            // raised.
            try {
                jsonObject = new JSONObject(body);
            } catch (JSONException e) {
                jsonObject = new JSONObject();
            }
            // optString gives an empty string when the message key is absent.
            message = jsonObject.optString("message");
        }

        // 422: the server rejected the form fields, collect the first error of each field
        if (status != null && status == 422) {
            JSONObject errorObject = jsonObject.optJSONObject("errors");
            JSONArray namesArray;
            String firstNameValue;
            // Each field takes the first entry of its array. A missing errors object, a missing
            // array or an empty array gives an empty string. For errors {"email": ["taken",
            // "invalid"]}, email becomes "taken" and every other field is empty.
            if (errorObject == null || (namesArray = errorObject.optJSONArray("name")) == null
                    || (firstNameValue = namesArray.optString(0)) == null) {
                firstNameValue = "";
            }

            JSONArray emailArray;
            String emailValue;
            if (errorObject == null || (emailArray = errorObject.optJSONArray("email")) == null
                    || (emailValue = emailArray.optString(0)) == null) {
                emailValue = "";
            }

            JSONArray passwordArray;
            String passwordValue;
            if (errorObject == null || (passwordArray = errorObject.optJSONArray("password")) == null
                    || (passwordValue = passwordArray.optString(0)) == null) {
                passwordValue = "";
            }

            JSONArray typeArray;
            String typeValue;
            if (errorObject == null || (typeArray = errorObject.optJSONArray("type")) == null
                    || (typeValue = typeArray.optString(0)) == null) {
                typeValue = "";
            }

            JSONArray descArray;
            String descValue;
            if (errorObject == null || (descArray = errorObject.optJSONArray("description")) == null
                    || (descValue = descArray.optString(0)) == null) {
                descValue = "";
            }

            anObject = new FormErrors(firstNameValue, emailValue, passwordValue, typeValue, descValue);
            message = jsonObject.optString("message");
        }

        // The ErrorEvent is built and not kept. anObject stays null for any status other than 422,
        // and status is null when error itself is null.
        new ErrorEvent(currentActivity, status, message, anObject);
    }

    @Override
    public void onSuccess(final JSONObject response) {
        activity.hideLoading();
        String status;
        if (response == null) {
            status = null;
        } else {
            // A null response leaves status null, which matches neither branch below.
            status = response.optString(this.activity.getString(R.string.status_key));
        }

        // Intrinsics.areEqual compares with null handled, so a null or unknown status falls
        // through without effect.
        if (kotlin.jvm.internal.Intrinsics.areEqual(status, "subscribed")) {
            final PublicationActivity currentActivity = this.activity;
            SuccessDialog successDialog = new SuccessDialog(currentActivity);
            successDialog.cancelable = false;
            String text = response.optString(currentActivity.getString(R.string.message_key));
            successDialog.setDescription(text);
            text = currentActivity.getString(R.string.start_button);
            successDialog.setButtonText(text);
            // The button callback reloads the activity and returns Unit.
            successDialog.setButtonClickListener(new Function0() {
                @Override
                public Object invoke() {
                    currentActivity.reloadActivity();
                    return Unit.INSTANCE;
                }
            });
            successDialog.build().show();
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(status, "payment_required")) {
            // The URL comes from the constructor, not from the response.
            this.activity.startConnection(this.paymentUrl);
        }
    }

    public PurchaseCallback(PublicationActivity activity, String paymentUrl) {
        this.activity = activity;
        this.paymentUrl = paymentUrl;
    }
}
