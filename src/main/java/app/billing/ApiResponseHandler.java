/*
 * Turns the server's answer to a purchase-token request into UI on the owning BillingFragment.
 * Both paths first hide the loading indicator that the fragment showed before sending. On success,
 * the returned subscription type is stored on the fragment, and a dialog is shown whose button
 * passes that type back to the fragment through RetryAction. On failure, the JSON error body is
 * parsed, per-field validation messages are collected for status 422, and the status, message and
 * those errors go to a new ErrorEvent.
 */
package app.billing;

import com.belrinor.mundoplus.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialogs.SuccessDialog;
import app.error.ErrorEvent;
import app.error.FormErrors;
import network.ResponseCallback;
import response.ApiResponse;

public final class ApiResponseHandler implements ResponseCallback {

    /**
     * Fragment that sent the request; both callbacks use its string resources, its loading
     * indicator and its subscriptionType field.
     */
    public final BillingFragment owner;

    public ApiResponseHandler(BillingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject response) {
        owner.hideLoading();

        // Stored before the dialog is built, so RetryAction reads this value when the button runs
        // later; a missing key stores an empty string.
        owner.subscriptionType = response.optString(owner.getString(R.string.subscription_type_key));

        String message = response.optString(owner.getString(R.string.message_key));

        String close = owner.getString(R.string.close);

        SuccessDialog dialog = new SuccessDialog(owner);
        dialog.cancelable = false;
        dialog.setDescription(message);
        dialog.setButtonText(close);
        // The button runs RetryAction, which passes the stored subscriptionType to
        // owner.onSubscriptionTypeChanged.
        dialog.setButtonClickListener(new RetryAction(owner));
        dialog.create().show();
    }

    @Override
    public void onError(ApiResponse apiResponse)
            throws JSONException {
        owner.hideLoading();

        FormErrors formErrors = null;
        // A null apiResponse leaves both status and body null, which gives an ErrorEvent with a
        // null status, an empty message and no form errors.
        Integer statusCode = apiResponse == null ? null : apiResponse.statusCode;
        String errorResponse = apiResponse == null ? null : apiResponse.body;

        String string = "";
        JSONObject jsonObject = new JSONObject();

        if (errorResponse != null) {
            // A body that is not valid JSON gives an empty message; the ErrorEvent is still
            // built.
            try {
                jsonObject = new JSONObject(errorResponse);
            } catch (JSONException e) {
                jsonObject = new JSONObject();
            }

            string = jsonObject.optString("message");
        }

        // 422: validation failed, take the first message of each field
        if (statusCode != null
                && statusCode == 422) {

            // Example: the body {"message":"Invalid","errors":{"email":["taken"]}} gives email
            // "taken", empty strings for the other four fields, and the message "Invalid". When
            // "errors" is absent, every field falls back to the empty id value.
            JSONObject errors = jsonObject.optJSONObject("errors");

            String id = "";

            String name = errors != null
                    && errors.optJSONArray("name") != null
                    && errors.optJSONArray("name").optString(0) != null
                            ? errors.optJSONArray("name").optString(0)
                            : id;

            String email = errors != null
                    && errors.optJSONArray("email") != null
                    && errors.optJSONArray("email").optString(0) != null
                            ? errors.optJSONArray("email").optString(0)
                            : id;

            String password = errors != null
                    && errors.optJSONArray("password") != null
                    && errors.optJSONArray("password").optString(0) != null
                            ? errors.optJSONArray("password").optString(0)
                            : id;

            String type = errors != null
                    && errors.optJSONArray("type") != null
                    && errors.optJSONArray("type").optString(0) != null
                            ? errors.optJSONArray("type").optString(0)
                            : id;

            String description = errors != null
                    && errors.optJSONArray("description") != null
                    && errors.optJSONArray("description").optString(0) != null
                            ? errors.optJSONArray("description").optString(0)
                            : id;

            formErrors = new FormErrors(name, email, password, type,
                    description);

            string = jsonObject.optString("message");
        }

        // formErrors stays null for every status other than 422.
        new ErrorEvent(owner, statusCode, string,
                formErrors);
    }
}
