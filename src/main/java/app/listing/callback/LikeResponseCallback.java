/*
 * Handles a response that toggles the like state on ListingActivity, and both paths start by
 * hiding the loading indicator. onError pulls the message from the body and, on status 422, the
 * first error string for each of five form fields. It hands them with the code to a new
 * ErrorEvent. onSuccess inverts the like button's selection, updates its label to match and shows
 * the returned message in a dialog with a close button.
 */
package app.listing.callback;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.log.listing.ui.ListingActivity;

import network.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.error.ErrorEvent;
import app.error.FormErrors;
import response.ApiResponse;
import kotlin.jvm.internal.Intrinsics;

public final class LikeResponseCallback implements ResponseCallback {
    public final ListingActivity activity;

    @Override
    public void onError(ApiResponse response) throws JSONException {
        activity.hideLoading();

        Integer responseCode = response == null ? null : response.statusCode;
        String responseBody = response == null ? null : response.body;

        // form remains null for every status other than 422, so ErrorEvent gets field errors only
        // then.
        FormErrors form = null;
        JSONObject jsonObject = new JSONObject();
        String message = "";
        // Unparseable JSON is swapped for an empty object, from which optString("message") yields
        // an empty string; with no body, message stays empty.
        if (responseBody != null) {
            try {
                jsonObject = new JSONObject(responseBody);
            } catch (JSONException e) {
                jsonObject = new JSONObject();
            }
            String sMessage = jsonObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(sMessage, "jsonObject.optString(MESSAGE)");
            message = sMessage;
        }

        // The null test comes first so the Integer is never unboxed when the response was null.
        if(responseCode != null && responseCode == 422) {
            // From {"errors":{"name":["required","too short"]}}, nameErrors becomes "required";
            // fields that are absent, or an absent errors object, leave empty strings.
            JSONObject jsonErrors = jsonObject.optJSONObject("errors");

            String nameErrors = "";
            if(jsonErrors != null) {
                JSONArray jsonArray;
                if ((jsonArray = jsonErrors.optJSONArray("name")) != null) {
                    nameErrors = jsonArray.optString(0);
                    if (nameErrors == null)
                        nameErrors = "";
                }
            }

            String emailErrors = "";
            if(jsonErrors != null) {
                JSONArray jsonArray = null;
                if ((jsonArray = jsonErrors.optJSONArray("email")) != null) {
                    emailErrors = jsonArray.optString(0);
                    if (emailErrors == null)
                        emailErrors = "";
                }
            }

            String passwordErrors = "";
            if(jsonErrors != null) {
                JSONArray jsonArray;
                if ((jsonArray = jsonErrors.optJSONArray("password")) != null) {
                    passwordErrors = jsonArray.optString(0);
                    if (passwordErrors == null)
                        passwordErrors = "";
                }
            }

            String typeErrors = "";
            if(jsonErrors != null) {
                JSONArray jsonArray;
                if ((jsonArray = jsonErrors.optJSONArray("type")) != null) {
                    typeErrors = jsonArray.optString(0);
                    if (typeErrors == null)
                        typeErrors = "";
                }
            }

            String descriptionErrors = "";
            if(jsonErrors != null) {
                JSONArray jsonArray;
                if ((jsonArray = jsonErrors.optJSONArray("description")) != null) {
                    descriptionErrors = jsonArray.optString(0);
                    if (descriptionErrors == null)
                        descriptionErrors = "";
                }
            }

            form = new FormErrors(nameErrors, emailErrors, passwordErrors, typeErrors, descriptionErrors);

            // Taken from the same parsed object as before, so the text does not change here.
            message = jsonObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(message, "jsonObject.optString(MESSAGE)");
        }

        new ErrorEvent(activity, responseCode, message, form);
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.hideLoading();
        // The toggle inverts the current view state instead of reading the body, so each
        // successful call flips it once.
        activity.binding.likeButton.setSelected(!activity.binding.likeButton.isSelected());
        activity.binding.likeLabel.setText(
                activity.binding.likeButton.isSelected()
                        ? activity.getString(R.string.liked)
                        : activity.getString(R.string.like)
        );

        String message = "";
        if (response != null) {
            // The key is a string resource; when the response is null the dialog shows an empty
            // message.
            String sMessage = response.optString(activity.getString(R.string.message_key));
            if (sMessage != null) {
                message = sMessage;
            }
        }
        activity.showRetryDialog(
                message,
                activity.getString(R.string.close),
                true
        );
    }

    public LikeResponseCallback(ListingActivity activity) {
        this.activity = activity;
    }
}
