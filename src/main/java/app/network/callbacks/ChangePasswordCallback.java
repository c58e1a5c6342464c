/*
 * Handles the server's reply to a change-password request for its ChangePasswordActivity, and both
 * paths first hide the activity's loading state. On success it shows a snackbar inside a custom
 * alert layout, carrying the server's message or a default success string. On error it takes the
 * status code and the JSON body's message, and for status 422 also the first message for each form
 * field. It then hands all of this to a new ErrorEvent for the activity.
 */
package app.network.callbacks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.ChangePasswordBinding;
import app.error.ErrorEvent;
import app.error.FormErrors;

import app.util.SnackbarHelper;

import com.google.android.material.snackbar.Snackbar;
import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.profile.ui.ChangePasswordActivity;

import response.ApiResponse;
import network.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordCallback implements ResponseCallback {

  public final ChangePasswordActivity activity;

  public ChangePasswordCallback(ChangePasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(JSONObject response) {
    activity.hideLoading();
    ChangePasswordBinding binding = activity.binding;
    // binding is a late-initialised property of the activity; reaching success before it is set
    // throws UninitializedPropertyAccessException naming binding.
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    LinearLayout view = binding.mLinearLayoutContainer;
    Intrinsics.checkNotNullExpressionValue(view, "binding.mLinearLayoutContainer");
    String message = null;
    if (response != null) {
      String messageKey = activity.getString(R.string.message_key);
      message = response.optString(messageKey);
    }
    // optString gives an empty string, not null, for a missing key, so the success fallback is
    // used only when response itself is null.
    if (message == null) message = activity.getString(R.string.success);
    // Snackbar with the custom success layout in place of its own content
    Snackbar snackbar = Snackbar.make(view, "", 1000);
    View alertView = View.inflate(activity, R.layout.belrinor_success_alert, null);
    // A transparent background and zero padding on the snackbar's own layout leave the inflated
    // alert as the only visible part.
    snackbar.getView().setBackgroundColor(0);
    FrameLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
    snackbarLayout.setPadding(0, 0, 0, 0);
    ((TextView) alertView.findViewById(R.id.mTextViewAlertTitle)).setText(message);
    // Index 0 puts the alert before the snackbar's built-in children.
    snackbarLayout.addView(alertView, 0);
    SnackbarHelper.attach(snackbar, 1, (FrameLayout) alertView.findViewById(2131362268));
  }

  @Override
  public void onError(ApiResponse response) throws JSONException {
    activity.hideLoading();
    Integer statusCode = null;
    if (response != null) {
      statusCode = response.statusCode;
    }
    String errorBody = null;
    if (response != null) {
      errorBody = response.body;
    }
    // An empty starting object means a missing or non-JSON body still yields message "" and no
    // field errors.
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
        // optString(0) gives the first message for the field, or "" if the array is empty. For
        // example, a 422 body {"message":"Invalid","errors":{"password":["Too short"]}} ends as
        // FormErrors("", "", "Too short", "", "") with message Invalid.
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
    // The event is not stored, so constructing it is the whole hand-off; errors stays null for any
    // status other than 422, and statusCode is null when response is null.
    new ErrorEvent(activity, statusCode, message, errors);
  }
}
