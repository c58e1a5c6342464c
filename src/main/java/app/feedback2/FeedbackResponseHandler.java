/*
 * Receives the result of the feedback submission and reports it on the feedback screen. Both
 * callbacks first hide the loading state that the click listener showed. onError reads the status
 * code and the body's "message"; for status 422 it also reads the first message for each of five
 * form fields, then passes all of this to a new ErrorEvent. onSuccess shows the server's message,
 * or a thank-you string if there is none, together with a close label.
 */
package app.feedback2;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.feedback.FeedbackActivity;

import response.ApiResponse;
import network.ResponseCallback;

import app.error.ErrorEvent;
import app.error.FormErrors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackResponseHandler implements ResponseCallback {
    public final FeedbackActivity activity;

    public FeedbackResponseHandler(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiResponse response) throws JSONException {
        this.activity.hideLoading();
        FeedbackActivity feedbackActivity = this.activity;
        FormErrors formErrors = null;
        Integer code;
        if (response == null) {
            code = null;
        } else {
            code = response.statusCode;
        }
        String body;
        if (response == null) {
            body = null;
        } else {
            body = response.body;
        }
        // jsonObject starts empty, so the 422 branch below can still read it when the body is
        // null.
        JSONObject jsonObject = new JSONObject();
        String message;
        if (body == null) {
            message = "";
        } else {
            // A non-JSON body leaves the message empty.
            try {
                jsonObject = new JSONObject(body);
            } catch (JSONException e) {
                jsonObject = new JSONObject();
            }
            message = jsonObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(message, "jsonObject.optString(MESSAGE)");
        }
        // 422 carries per-field validation errors
        if (code != null && code.intValue() == 422) {
            // Each field takes the first entry of its array; a missing errors object, a missing
            // field or an empty array gives "". Example: {"errors":{"email":["taken","too long"]}}
            // gives emailError "taken" and "" for the other four fields.
            JSONObject errors = jsonObject.optJSONObject("errors");
            JSONArray nameArray;
            String nameError;
            if (errors == null || (nameArray = errors.optJSONArray("name")) == null
                    || (nameError = nameArray.optString(0)) == null) {
                nameError = "";
            }
            JSONArray emailArray;
            String emailError;
            if (errors == null || (emailArray = errors.optJSONArray("email")) == null
                    || (emailError = emailArray.optString(0)) == null) {
                emailError = "";
            }
            JSONArray passwordArray;
            String passwordError;
            if (errors == null || (passwordArray = errors.optJSONArray("password")) == null
                    || (passwordError = passwordArray.optString(0)) == null) {
                passwordError = "";
            }
            JSONArray typeArray;
            String typeError;
            if (errors == null || (typeArray = errors.optJSONArray("type")) == null
                    || (typeError = typeArray.optString(0)) == null) {
                typeError = "";
            }
            JSONArray descriptionArray;
            String descriptionError;
            if (errors == null || (descriptionArray = errors.optJSONArray("description")) == null
                    || (descriptionError = descriptionArray.optString(0)) == null) {
                descriptionError = "";
            }
            formErrors = new FormErrors(nameError, emailError, passwordError, typeError, descriptionError);
            message = jsonObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(message, "jsonObject.optString(MESSAGE)");
        }
        // code may be null here, and formErrors is null unless the status was 422.
        new ErrorEvent(feedbackActivity, code, message, formErrors);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        this.activity.hideLoading();
        // A missing key gives null here, so the thank-you text is used when jsonObject is null
        // or has no message.
        String message = jsonObject == null ? null : jsonObject.optString(this.activity.getString(R.string.message_key), null);
        if (message == null) {
            message = this.activity.getString(R.string.thank_you_message);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.thank_you_message)");
        }
        FeedbackActivity feedbackActivity = this.activity;
        // The close label also comes from resources and is shown with the message.
        String close = feedbackActivity.getString(R.string.close);
        Intrinsics.checkNotNullExpressionValue(close, "getString(R.string.close)");
        feedbackActivity.showMessage(message, close, true);
    }
}
