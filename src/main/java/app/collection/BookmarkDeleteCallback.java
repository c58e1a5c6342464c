/*
 * Handles the response to the bookmark request sent from a CollectionFragment article click. On
 * success it ignores the payload, rebuilds the fragment's list and reloads its bookmarks. On
 * failure it reads an optional JSON body for a "message" and, for HTTP 422, the first error of
 * five form fields. It then builds an ErrorEvent from the status, message and those errors.
 */
package app.collection;

import android.content.Context;

import app.error.ErrorEvent;
import app.error.FormErrors;
import response.ApiResponse;
import network.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookmarkDeleteCallback implements ResponseCallback {

    public final CollectionFragment fragment;

    public BookmarkDeleteCallback(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiResponse response) throws JSONException {
        Context context = fragment.getContext();
        FormErrors formErrors = null;
        // A null response leaves both status and body null, so the event gets a null status, an
        // empty message and no form errors.
        Integer statusCode = response != null ? response.statusCode : null;
        String body = response != null ? response.body : null;
        JSONObject jsonObject = new JSONObject();
        String message;
        if (body == null) {
            message = "";
        } else {
            // A body that is not a JSON object leaves the message empty; the ErrorEvent is still
            // built.
            try {
                // Parsed once here so the 422 branch below can read "errors" from the same object.
                // A body that failed to parse reads as an empty object.
                jsonObject = new JSONObject(body);
            } catch (JSONException e) {
                jsonObject = new JSONObject();
            }
            message = jsonObject.optString("message");
        }
        // Validation failure: collect the first error of each form field
        if (statusCode != null && statusCode == 422) {
            // Each missing part (no "errors" object, no array for the field, nothing at index 0)
            // turns into an empty string for that field. Example:
            // {"message":"Bad","errors":{"name":["Too short","Taken"]}} gives FormErrors("Too
            // short","","","","") and message "Bad".
            JSONObject errors = jsonObject.optJSONObject("errors");
            JSONArray nameErrors;
            String nameError;
            if (errors == null || (nameErrors = errors.optJSONArray("name")) == null
                    || (nameError = nameErrors.optString(0)) == null) {
                nameError = "";
            }
            JSONArray emailErrors;
            String emailError;
            if (errors == null || (emailErrors = errors.optJSONArray("email")) == null
                    || (emailError = emailErrors.optString(0)) == null) {
                emailError = "";
            }
            JSONArray passwordErrors;
            String passwordError;
            if (errors == null || (passwordErrors = errors.optJSONArray("password")) == null
                    || (passwordError = passwordErrors.optString(0)) == null) {
                passwordError = "";
            }
            JSONArray typeErrors;
            String typeError;
            if (errors == null || (typeErrors = errors.optJSONArray("type")) == null
                    || (typeError = typeErrors.optString(0)) == null) {
                typeError = "";
            }
            JSONArray descriptionErrors;
            String descriptionError;
            if (errors == null || (descriptionErrors = errors.optJSONArray("description")) == null
                    || (descriptionError = descriptionErrors.optString(0)) == null) {
                descriptionError = "";
            }
            formErrors = new FormErrors(nameError, emailError, passwordError, typeError, descriptionError);
            message = jsonObject.optString("message");
        }
        // Built for every failure, including a null response or a status other than 422. In those
        // cases formErrors stays null.
        new ErrorEvent(context, statusCode, message, formErrors);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The adapter is cleared before setupRecyclerView makes a new one over the same items
        // list. loadBookmarks then refills that list and notifies the new adapter.
        fragment.adapter = null;
        fragment.setupRecyclerView(fragment.editMode);
        fragment.loadBookmarks();
    }
}
