/*
 * Applies the server's reply to unlinking a social network from an AccountActivity. Success
 * removes the entry at position from the activity's linkedNetworks, refreshes its adapter when one
 * exists, and clears the stored data for the matching provider in the shared UserPrefs. Failure
 * extracts the status code and body message and, for status 422, the first message for each of
 * five form fields. It passes everything to a new ErrorEvent.
 */
package app.network.callbacks;

import app.account.UserPrefs;
import app.error.ErrorEvent;
import app.error.FormErrors;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.profile.ui.AccountActivity;

import response.ApiResponse;
import network.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class UnlinkNetworkCallback implements ResponseCallback {

  public final AccountActivity activity;
  /**
   * Index into the activity's linkedNetworks; it must still be valid when the reply arrives, or
   * remove throws.
   */
  public final int position;
  public final String provider;

  public UnlinkNetworkCallback(AccountActivity activity, int position, String provider) {
    this.activity = activity;
    this.position = position;
    this.provider = provider;
  }

  @Override
  public void onSuccess(JSONObject response) {
    // The response body is not read; success alone triggers the removal.
    activity.linkedNetworks.remove(position);
    if (activity.linkedNetworksAdapter != null) activity.linkedNetworksAdapter.notifyDataSetChanged();
    UserPrefs userPrefs = (UserPrefs) UserPrefs.holder.getValue();
    // Each provider name comes from string resources and is compared with null-safe equality. An
    // unrecognised or null provider clears nothing, while the list entry is still removed.
    if (Intrinsics.areEqual(provider, activity.getString(R.string.provider_google))) {
      userPrefs.clearGoogle();
    } else if (Intrinsics.areEqual(provider, activity.getString(R.string.provider_facebook))) {
      userPrefs.clearFacebook();
    } else if (Intrinsics.areEqual(provider, activity.getString(R.string.provider_apple))) {
      userPrefs.clearApple();
    } else if (Intrinsics.areEqual(provider, activity.getString(R.string.provider_twitter))) {
      userPrefs.clearTwitter();
    }
  }

  @Override
  public void onError(ApiResponse response) throws JSONException {
    Integer statusCode = null;
    if (response != null) {
      statusCode = response.statusCode;
    }
    String errorBody = null;
    if (response != null) {
      errorBody = response.body;
    }
    // Starts as an empty object so the opt lookups below give "" or null when there is no error
    // body. A body that is not valid JSON gives the same.
    JSONObject jsonObject = new JSONObject();
    String message = "";
    if (errorBody != null) {
      try {
        jsonObject = new JSONObject(errorBody);
      } catch (JSONException e) {
        jsonObject = new JSONObject();
      }
      message = jsonObject.optString("message");
    }
    // Set only for status 422. Then each of name, email, password, type and description gets the
    // first string in its array under errors, or "" when the array is missing or empty.
    FormErrors errors = null;
    // 422: validation failed, per-field messages are in "errors"
    if (statusCode != null && statusCode == 422) {
      JSONObject jsonObjectErrors = jsonObject.optJSONObject(
          "errors"
      );
      String nameError = "";
      if (jsonObjectErrors != null && jsonObjectErrors.optJSONArray(
          "name"
      ) != null) {
        JSONArray jsonArray = jsonObjectErrors.optJSONArray(
            "name"
        );
        nameError = jsonArray.optString(0);
      }
      String emailError = "";
      if (jsonObjectErrors != null && jsonObjectErrors.optJSONArray(
          "email"
      ) != null) {
        JSONArray jsonArray = jsonObjectErrors.optJSONArray(
            "email"
        );
        emailError = jsonArray.optString(0);
      }
      String passwordError = "";
      if (jsonObjectErrors != null && jsonObjectErrors.optJSONArray(
          "password"
      ) != null) {
        JSONArray jsonArray = jsonObjectErrors.optJSONArray(
            "password"
        );
        passwordError = jsonArray.optString(0);
      }
      String typeError = "";
      if (jsonObjectErrors != null && jsonObjectErrors.optJSONArray(
          "type"
      ) != null) {
        JSONArray jsonArray = jsonObjectErrors.optJSONArray(
            "type"
        );
        typeError = jsonArray.optString(0);
      }
      String descriptionError = "";
      if (jsonObjectErrors != null && jsonObjectErrors.optJSONArray(
          "description"
      ) != null) {
        JSONArray jsonArray = jsonObjectErrors.optJSONArray(
            "description"
        );
        descriptionError = jsonArray.optString(0);
      }
      errors = new FormErrors(
          nameError,
          emailError,
          passwordError,
          typeError,
          descriptionError
      );
      message = jsonObject.optString("message");
    }
    // The ErrorEvent is built and discarded, so its constructor receives the whole result: status
    // null when response was null, and message "" when the body was missing or not JSON.
    new ErrorEvent(activity, statusCode, message, errors);
  }
}
