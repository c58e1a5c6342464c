/*
 * Handles the reply to a category request made from CategoryFragment. On success it hides loading
 * and posts a saveCategories navigation event on the default EventBus. On failure it hides loading
 * and builds an ErrorEvent from the status code and the message in the JSON body. For status 422
 * it reads the body's errors object into a FormErrors holding the first message for name, email,
 * password, type and description.
 */
package app.category;

import android.content.Context;

import app.error.ErrorEvent;
import app.error.FormErrors;

import network.ResponseCallback;

import response.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

import navigation.NavAction;
import navigation.NavigationEvent;

public final class CategoryRequestCallback implements ResponseCallback {
    public final CategoryFragment fragment;

    public CategoryRequestCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        fragment.dismissLoading();
        EventBus.getDefault().post(new NavigationEvent(NavAction.saveCategories, null, false));
    }

    @Override
    public void onError(ApiResponse networkResponse) throws JSONException {
        // Loading closes first; a body that is not JSON leaves the message empty.
        fragment.dismissLoading();
        Context context = fragment.context;
        FormErrors formErrors = null;

        // Both stay null when there is no response object, which gives an empty message and no
        // form errors.
        Integer statusCode = networkResponse == null ? null : networkResponse.statusCode;
        String body = networkResponse == null ? null : networkResponse.body;

        JSONObject jsonObject = new JSONObject();
        String message;

        if (body == null) {
            message = "";
        } else {
            try {
                jsonObject = new JSONObject(body);
            } catch (JSONException e) {
                jsonObject = new JSONObject();
            }
            message = jsonObject.optString("message");
        }

        // The null test comes first because statusCode is a boxed Integer, and unboxing null would
        // throw.
        if (statusCode != null && statusCode == 422) { // UNPROCESSABLE_ENTITY
            JSONObject errors = jsonObject.optJSONObject("errors");

            JSONArray array = errors == null ? null : errors.optJSONArray("name");
            if (array == null) array = new JSONArray();
            // Only the first message of each field is kept. A missing field gives an empty array
            // and so an empty string; e.g. {"errors":{"email":["taken"]}} yields email "taken" and
            // leaves the other four empty.
            String name = array.optString(0);
            if (name == null) name = "";

            array = errors == null ? null : errors.optJSONArray("email");
            if (array == null) array = new JSONArray();
            String email = array.optString(0);
            if (email == null) email = "";

            array = errors == null ? null : errors.optJSONArray("password");
            if (array == null) array = new JSONArray();
            String password = array.optString(0);
            if (password == null) password = "";

            array = errors == null ? null : errors.optJSONArray("type");
            if (array == null) array = new JSONArray();
            String type = array.optString(0);
            if (type == null) type = "";

            array = errors == null ? null : errors.optJSONArray("description");
            if (array == null) array = new JSONArray();
            String description = array.optString(0);
            if (description == null) description = "";

            formErrors = new FormErrors(name, email, password, type, description);
            message = jsonObject.optString("message");
        }

        // formErrors stays null for every status other than 422.
        new ErrorEvent(context, statusCode, message, formErrors);
    }

}
