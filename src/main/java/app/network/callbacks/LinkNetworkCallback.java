/*
 * Applies the result of linking or unlinking one social network on an AddLinkedNetworksActivity.
 * On success it moves the entry at position between the activity's availableNetworks and
 * linkedNetworks lists, sets its verified flag and refreshes whichever adapters exist. An unlink
 * also clears the stored data for the matching provider in the shared UserPrefs. On error it
 * builds a message, and for status 422 per-field errors, from the JSON body and passes them to a
 * new ErrorEvent.
 */
package app.network.callbacks;

import app.account.UserPrefs;
import app.error.ErrorEvent;
import app.error.FormErrors;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.profile.ui.AddLinkedNetworksActivity;

import response.ApiResponse;
import network.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class LinkNetworkCallback implements ResponseCallback {

  /**
   * Picks the direction: true moves an entry from available to linked, false moves it back.
   */
  public final boolean isLinked;
  public final AddLinkedNetworksActivity activity;
  /**
   * Index into the source list for the chosen direction: availableNetworks when linking,
   * linkedNetworks when unlinking. An out-of-range value throws from get.
   */
  public final int position;
  /**
   * Compared with the provider strings from resources to choose which UserPrefs data to clear on
   * unlink.
   */
  public final String provider;

  public LinkNetworkCallback(
      boolean isLinked,
      AddLinkedNetworksActivity activity,
      int position,
      String provider
  ) {
    this.isLinked = isLinked;
    this.activity = activity;
    this.position = position;
    this.provider = provider;
  }

  @Override
  public void onSuccess(JSONObject response) {
    if (isLinked) {
      activity.availableNetworks.get(position).verified = true;
      // The entry is read and copied into linkedNetworks before it is removed, so position still
      // points at it when remove runs.
      activity.linkedNetworks.add(activity.availableNetworks.get(position));
      // Adapters may be null; the lists change either way and only the refresh is skipped.
      if (activity.linkedNetworksAdapter != null) activity.linkedNetworksAdapter.notifyDataSetChanged();
      activity.availableNetworks.remove(position);
      if (activity.availableNetworksAdapter != null) activity.availableNetworksAdapter.notifyDataSetChanged();
    } else {
      activity.linkedNetworks.get(position).verified = false;
      activity.availableNetworks.add(activity.linkedNetworks.get(position));
      if (activity.availableNetworksAdapter != null) activity.availableNetworksAdapter.notifyDataSetChanged();
      activity.linkedNetworks.remove(position);
      if (activity.linkedNetworksAdapter != null) activity.linkedNetworksAdapter.notifyDataSetChanged();
      // Intrinsics.areEqual is a null-safe equality, so a null or unknown provider matches no
      // branch and nothing is cleared.
      UserPrefs userPrefs = (UserPrefs) UserPrefs.holder.getValue();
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
    // Starts as an empty object so the opt lookups give "" or null without a body. Malformed JSON
    // gives the same.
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
    // Stays null unless the status is 422. For example, a 422 body whose errors hold
    // {"email":["Taken","Invalid"]} gives emailError Taken and "" for the other four fields.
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
    // Only the constructor is called and the object is not kept; statusCode is null when no
    // response arrived.
    new ErrorEvent(activity, statusCode, message, errors);
  }
}
