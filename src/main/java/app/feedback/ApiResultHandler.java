/*
 * Response callback for a MagazinesToFollowFragment request. Both outcomes first dismiss the
 * fragment's loading indicator. On success it shows an alert with a close button through the
 * fragment's activity listener. On failure it turns the ApiResponse status code and JSON body into
 * an ErrorEvent, adding per-field form errors when the status is 422.
 */
package app.feedback;

import android.content.Context;

import com.belrinor.mundoplus.R;

import network.ResponseCallback;
import app.error.ErrorEvent;
import app.error.FormErrors;
import response.ApiResponse;
import app.billing.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ApiResultHandler implements ResponseCallback {
    /**
     * Fragment that supplies the loading indicator, the strings, the context and the alert
     * listener used by both callbacks.
     */
    public final MagazinesToFollowFragment host;

    public ApiResultHandler(MagazinesToFollowFragment fragment) {
        this.host = fragment;
    }

    /**
     * Dismisses the loading indicator first, then shows the server's message, or the success text
     * when no result object or no message arrived.
     */
    @Override
    public void onSuccess(JSONObject result) {
        this.host.dismissLoading();
        // org.json's optString returns an empty string for a missing key, so the success text is
        // used when result is null or msg is empty.
        String msg = result == null ? null : result.optString(this.host.getString(R.string.message_key));
        if (msg == null || msg.isEmpty()) {
            msg = this.host.getString(R.string.success);
            Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.success)");
        }
        MagazinesToFollowFragment magazinesToFollowFragment = this.host;
        String string = magazinesToFollowFragment.getString(R.string.close);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.close)");
        BaseFragment.ActivityCallbacks alertListener = magazinesToFollowFragment.getListener();
        if (alertListener != null) {
            // Nothing is shown when getListener returns null.
            alertListener.showAlert(msg, string, false);
        }
    }

    /**
     * A null err gives a null code and an empty message. A body that is not valid JSON also gives
     * an empty message.
     */
    @Override
    public void onError(ApiResponse err) throws JSONException {
        this.host.dismissLoading();
        // Fragment.getContext can return null; the value is passed to ErrorEvent as it is.
        Context context = this.host.getContext();
        FormErrors formErrors = null;
        Integer code = err == null ? null : err.statusCode;
        String body = err == null ? null : err.body;
        // Starts as an empty object so the 422 branch can still query it when body is null, which
        // gives empty field errors.
        JSONObject jsonObject = new JSONObject();
        String message;
        if (body == null) {
            message = "";
        } else {
            try {
                jsonObject = new JSONObject(body);
            } catch (JSONException e) {
                // Falling back to an empty object keeps the later message and errors lookups
                // working without a second parse.
                jsonObject = new JSONObject();
            }
            message = jsonObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(message, "jsonObject.optString(MESSAGE)");
        }
        // Validation failure: take the first message reported for each form field
        if (code != null && code.intValue() == 422) {
            JSONObject errors = jsonObject.optJSONObject("errors");
            JSONArray nameErrors;
            String errorName;
            // optString(0) returns an empty string for an empty array, so each field falls back to
            // an empty string when errors, the field's array or its first entry is missing.
            // Example: errors {"name":["Taken","Too short"]} gives "Taken" for name and empty
            // strings for email, password, type and description.
            if (errors == null || (nameErrors = errors.optJSONArray("name")) == null
                    || (errorName = nameErrors.optString(0)) == null) {
                errorName = "";
            }
            JSONArray emailErrors;
            String errorEmail;
            if (errors == null || (emailErrors = errors.optJSONArray("email")) == null
                    || (errorEmail = emailErrors.optString(0)) == null) {
                errorEmail = "";
            }
            JSONArray passwordErrors;
            String errorPassword;
            if (errors == null || (passwordErrors = errors.optJSONArray("password")) == null
                    || (errorPassword = passwordErrors.optString(0)) == null) {
                errorPassword = "";
            }
            JSONArray typeErrors;
            String errorType;
            if (errors == null || (typeErrors = errors.optJSONArray("type")) == null
                    || (errorType = typeErrors.optString(0)) == null) {
                errorType = "";
            }
            JSONArray descriptionErrors;
            String errorDesc;
            if (errors == null || (descriptionErrors = errors.optJSONArray("description")) == null
                    || (errorDesc = descriptionErrors.optString(0)) == null) {
                errorDesc = "";
            }
            // Constructor order is name, email, password, type, description.
            formErrors = new FormErrors(errorName, errorEmail, errorPassword, errorType, errorDesc);
            message = jsonObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(message, "jsonObject.optString(MESSAGE)");
        }
        // formErrors stays null unless the status is exactly 422, including when err or its code
        // is null.
        new ErrorEvent(context, code, message, formErrors);
    }
}
