/*
 * Handles the response of the email notification settings request for the notification manager
 * screen. Both outcomes first hide the loading indicator. Success copies three email flags from
 * the response's data object into their check boxes. Failure turns the error body into a message,
 * an optional set of field errors and an ErrorEvent for the activity.
 */
package app.settings.callbacks;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.settings.ui.NotificationManagerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.error.ErrorEvent;
import app.error.FormErrors;
import response.ApiResponse;
import network.ResponseCallback;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationRequestCallback implements ResponseCallback {
    public final NotificationManagerActivity activity;

    public NotificationRequestCallback(NotificationManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject data;
        this.activity.hideLoading();
        // A null response, or one without the data object, leaves every check box as it was.
        if (response == null) {
            data = null;
        } else {
            data = response.optJSONObject(this.activity.getString(R.string.data_key));
        }
        if (data != null) {
            // optBoolean yields false for a missing or non-boolean key, so an absent flag unchecks
            // its box.
            this.activity.binding.forYouEmailCheckBox.setChecked(data.optBoolean(this.activity.getString(R.string.foryou_email_key)));
            this.activity.binding.whatsNewEmailCheckBox.setChecked(data.optBoolean(this.activity.getString(R.string.whatsnew_email_key)));
            this.activity.binding.promotionEmailCheckBox.setChecked(data.optBoolean(this.activity.getString(R.string.promotion_email_key)));
            // The combined box is checked only when all three flags are true; for example true,
            // true and false check the first two boxes and leave this one unchecked.
            this.activity.binding.allEmailCheckBox.setChecked(data.optBoolean(this.activity.getString(R.string.foryou_email_key)) && data.optBoolean(this.activity.getString(R.string.whatsnew_email_key)) && data.optBoolean(this.activity.getString(R.string.promotion_email_key)));
        }
    }

    @Override
    public void onError(ApiResponse anError) throws JSONException {
        String error;
        this.activity.hideLoading();
        NotificationManagerActivity notificationManagerActivity = this.activity;
        // With a null error both the status code and the body stay null, so the event carries a
        // null code and an empty message.
        Integer statusCode = anError == null ? null : Integer.valueOf(anError.statusCode);
        String body = anError == null ? null : anError.body;
        FormErrors formErrors = null;
        JSONObject jsonObject = new JSONObject();
        // A body that is not valid JSON leaves the message empty and the object empty, and the
        // ErrorEvent is still raised.
        if (body != null) {
            try {
                JSONObject jsonObject2 = new JSONObject(body);
                jsonObject = jsonObject2;
                // optString returns an empty string when the body has no message key.
                String optString = jsonObject2.optString("message");
                Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(MESSAGE)");
                error = optString;
            } catch (JSONException e) {
                error = "";
            }
        } else {
            error = "";
        }
        // 422: validation failed, collect the first message of each field
        if (statusCode != null && statusCode.intValue() == 422) {
            JSONObject optJSONObject = jsonObject.optJSONObject("errors");
            JSONArray optJSONArray = optJSONObject == null ? null : optJSONObject.optJSONArray("name");
            String optString2 = optJSONArray == null ? null : optJSONArray.optString(0);
            if (optString2 == null) {
                optString2 = "";
            }
            JSONArray optJSONArray2 = optJSONObject == null ? null : optJSONObject.optJSONArray("email");
            String optString3 = optJSONArray2 == null ? null : optJSONArray2.optString(0);
            if (optString3 == null) {
                optString3 = "";
            }
            JSONArray optJSONArray3 = optJSONObject == null ? null : optJSONObject.optJSONArray("password");
            String optString4 = optJSONArray3 == null ? null : optJSONArray3.optString(0);
            if (optString4 == null) {
                optString4 = "";
            }
            JSONArray optJSONArray4 = optJSONObject == null ? null : optJSONObject.optJSONArray("type");
            String optString5 = optJSONArray4 == null ? null : optJSONArray4.optString(0);
            if (optString5 == null) {
                optString5 = "";
            }
            JSONArray optJSONArray5 = optJSONObject == null ? null : optJSONObject.optJSONArray("description");
            String optString6 = optJSONArray5 == null ? null : optJSONArray5.optString(0);
            if (optString6 == null) {
                optString6 = "";
            }
            // Arguments go in the order name, email, password, type, description, matching the
            // reads above.
            formErrors = new FormErrors(optString2, optString3, optString4, optString5, optString6);
            String optString7 = jsonObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(optString7, "jsonObject.optString(MESSAGE)");
            error = optString7;
        }
        // formErrors stays null for any status other than 422.
        new ErrorEvent(notificationManagerActivity, statusCode, error, formErrors);
    }
}
