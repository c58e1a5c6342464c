/*
 * Turns a failed news feed request into an ErrorEvent on the activity. It reads the status and
 * JSON message the same way as the bookmark error path and handles 422 the same way; a successful
 * reply is ignored.
 */
package app.newsfeed.callbacks;

import response.ApiResponse;
import com.belrinor.mundoplus.v2.news_feed.ui.NewsFeedActivity;
import app.error.ErrorEvent;
import app.error.FormErrors;
import network.ResponseCallback;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorParsingCallback implements ResponseCallback {
    public final NewsFeedActivity activity;

    public ErrorParsingCallback(NewsFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiResponse error) throws JSONException {

        NewsFeedActivity activity = this.activity;
        // A null error gives null status and body, which skips both branches and yields an empty
        // message.
        Integer status = error == null ? null : error.statusCode;
        String response = error == null ? null : error.body;
        JSONObject jsonObject = new JSONObject();
        String message = "";
        FormErrors formErrors = null;
        if (response != null) {
            // A body that is not JSON leaves the message empty.
            try {
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                jsonObject = new JSONObject();
            }
            message = jsonObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(
                    message,
                    "jsonObject.optString(MESSAGE)");
        }

        // Only status 422 collects form errors; other statuses leave formErrors null.
        if (status != null && status == 422) {

            JSONObject errors = jsonObject.optJSONObject("errors");

            // Each field takes just the first entry of its array; a missing errors object, missing
            // array or empty array all give "".
            String name = errors == null ? null
                    : errors.optJSONArray("name") == null ? null
                    : errors.optJSONArray("name").optString(0) == null ? null
                    : errors.optJSONArray("name").optString(0);
            if (name == null) {
                name = "";
            }

            String email = errors == null ? null : errors.optJSONArray("email") ==
                    null ? null
                    : errors.optJSONArray("email").optString(0) ==
                    null ? null
                    : errors.optJSONArray("email").optString(0);
            if (email == null) {
                email = "";
            }

            String password = errors == null ? null
                    : errors.optJSONArray("password") == null ? null
                    : errors.optJSONArray("password").optString(0) == null ? null
                    : errors.optJSONArray("password").optString(0);
            if (password == null) {
                password = "";
            }

            String type = errors == null ? null : errors.optJSONArray("type") == null ? null
                    : errors.optJSONArray("type").optString(0) == null ? null : errors.optJSONArray("type").optString(0);
            if (type == null) {
                type = "";
            }

            String description =
                    errors == null ? null : errors.optJSONArray("description") ==
                            null ? null
                            : errors.optJSONArray("description").optString(0) ==
                            null ? null
                            : errors.optJSONArray("description").optString(0);
            if (description == null) {
                description = "";
            }

            formErrors = new FormErrors(
                    name,
                    email,
                    password,
                    type,
                    description);

            // Same message as read above, so it is "" when the body was absent or not JSON.
            message = jsonObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(
                    message,
                    "jsonObject.optString(MESSAGE)");
        }

        new ErrorEvent(
                activity,
                status,
                message,
                formErrors);
    }

    /**
     * A successful reply needs no handling here.
     */
    @Override
    public void onSuccess(JSONObject mainObject) {
    }
}
