/*
 * Turns the server's reply to a care form request into UI for a CareActivity. On success it shows
 * a dialog with the reply's message, or a thank-you text when that is absent, plus a close label.
 * On error it reads the body as JSON and takes its top-level "message". For status 422 it also
 * gathers field errors into FormErrors, then hands the code, message and errors to a new
 * ErrorEvent.
 */
package app.care;

import app.error.ErrorEvent;
import app.error.FormErrors;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.care.ui.CareActivity;

import network.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callbacks for the care form request: onSuccess handles success, onError errors; both hide the loading
 * indicator first.
 */
public final class CareResponseHandler implements ResponseCallback {
    /**
     * The activity supplies string resources and receives the loading and dialog calls from both
     * callbacks, so it must be non-null.
     */
    public final CareActivity activity;

    public CareResponseHandler(CareActivity activity) {
        this.activity = activity;
    }

    @Override public void onSuccess(JSONObject data) {
        this.activity.hideLoading();

        // The fallback applies when data is null or the message key is missing or empty;
        // optString returns an empty string for a missing key.
        String it = data != null ? data.optString(this.activity.getString(R.string.message_key)):null;
        if (it == null || it.isEmpty()) {
            it = this.activity.getString(R.string.thank_you_message);
            // Kotlin's check throws a NullPointerException naming the expression if the lookup
            // gave null, so the dialog text is never null.
            Intrinsics.checkNotNullExpressionValue(it, "getString(R.string.thank_you_message)");
        }

        CareActivity careActivity = this.activity;
        String closeText = careActivity.getString(R.string.close);
        Intrinsics.checkNotNullExpressionValue(closeText,"getString(R.string.close)");
        careActivity.showMessageDialog(it, closeText, true);
    }

    @Override public void onError(response.ApiResponse it) throws JSONException {
        this.activity.hideLoading();

        CareActivity careActivity = this.activity;
        FormErrors errors = null;
        // A null response yields a null code and body: the message becomes empty, the 422 branch
        // is skipped, and ErrorEvent receives null for both code and errors.
        Integer code = it == null ? null : it.statusCode;
        String body = it == null ? null : it.body;
        JSONObject jsonObject = new JSONObject();

        String message;
        if (body == null) {
            message = "";
        } else {
            // A body that is not valid JSON leaves the JSON object empty, so the message is empty.
            try {
                jsonObject = new JSONObject(body);
            } catch (JSONException e) {
                jsonObject = new JSONObject();
            }
            // optString gives an empty string when the body has no message key.
            message = jsonObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(message,"jsonObject.optString(MESSAGE)");
        }

        // 422: validation failed, collect the first error of each form field
        if (code != null && code.intValue() == 422) {
            JSONObject jsonErrors = jsonObject.optJSONObject("errors");

            JSONArray jsonName;
            String name;
            // Each field falls back to an empty string when the errors object is absent or the
            // field is not an array; otherwise only element 0 is kept, e.g.
            // {"errors":{"email":["taken","too long"]}} gives email "taken" and four empty
            // strings.
            if (jsonErrors == null || (jsonName = jsonErrors.optJSONArray("name")) == null
                    || (name = jsonName.optString(0)) == null) {
                name = "";
            }

            JSONArray jsonEmail;
            String email;
            if (jsonErrors == null || (jsonEmail = jsonErrors.optJSONArray("email")) == null
                    || (email = jsonEmail.optString(0)) == null) {
                email = "";
            }

            JSONArray jsonPassword;
            String password;
            if (jsonErrors == null || (jsonPassword = jsonErrors.optJSONArray("password")) == null
                    || (password = jsonPassword.optString(0)) == null) {
                password = "";
            }

            JSONArray jsonType;
            String type;
            if (jsonErrors == null || (jsonType = jsonErrors.optJSONArray("type")) == null
                    || (type = jsonType.optString(0)) == null) {
                type = "";
            }

            JSONArray jsonDescription;
            String description;
            if (jsonErrors == null || (jsonDescription = jsonErrors.optJSONArray("description")) == null
                    || (description = jsonDescription.optString(0)) == null) {
                description = "";
            }

            errors = new FormErrors(name, email, password, type, description);
            message = jsonObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(message,"jsonObject.optString(MESSAGE)");
        }

        // errors stays null for every code except 422, and code is null when the response was.
        new ErrorEvent(careActivity, code, message, errors);
    }
}
