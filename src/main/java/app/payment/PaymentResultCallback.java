/*
 * Handles the answer to a payment-result request for PaymentListActivity. Errors hide the loading
 * indicator and are parsed the same way as in PaymentOptionsCallback: a message from the JSON
 * body, plus first-message form errors for status 422, passed to ErrorEvent. Success shows one of
 * two dialogs, depending on the paid flag in the response. One is a non-cancelable success dialog
 * whose button runs PaymentSuccessAction; the other is a cancelable warning dialog whose button
 * runs the no-op PaymentFailureAction.
 */
package app.payment;

import android.app.Activity;
import android.app.AlertDialog;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.payment.ui.PaymentListActivity;

import app.dialogs.SuccessDialog;
import app.dialogs.WarningDialog;
import app.error.ErrorEvent;
import app.error.FormErrors;
import response.ApiResponse;
import network.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentResultCallback implements ResponseCallback {

	public final PaymentListActivity activity;

	@Override
	public void onError(ApiResponse error) throws JSONException {
		activity.hideLoading();
		PaymentListActivity paymentListActivity = activity;
		FormErrors formErrors = null;
		// A null error leaves code and body null, which gives an empty message and, since 422
		// cannot match, null form errors.
		Integer errorCode = error == null ? null : error.statusCode;
		String body = error == null ? null : error.body;
		JSONObject jsonObject = new JSONObject();
		String message;
		if (body == null) {
			message = "";
		} else {
			// A body that is not a JSON object gives an empty message and no form errors.
			try {
				jsonObject = new JSONObject(body);
			} catch (JSONException e) {
				jsonObject = new JSONObject();
			}
			message = jsonObject.optString("message");
			Intrinsics.checkNotNullExpressionValue(message, "jsonObject.optString(MESSAGE)");
		}
		// 422 carries per-field validation errors.
		if (errorCode != null && errorCode.intValue() == 422) {
			// Example: status 422 with body {"errors":{"name":["required"],"password":[]}} gives
			// name "required". Because optString on an empty array returns "", password and the
			// other fields get empty text.
			JSONObject errors = jsonObject.optJSONObject("errors");
			JSONArray nameArray = errors == null ? null : errors.optJSONArray("name");
			String nameError = nameArray == null ? null : nameArray.optString(0);
			if (nameError == null) {
				nameError = "";
			}
			JSONArray emailArray = errors == null ? null : errors.optJSONArray("email");
			String emailError = emailArray == null ? null : emailArray.optString(0);
			if (emailError == null) {
				emailError = "";
			}
			JSONArray passwordArray = errors == null ? null : errors.optJSONArray("password");
			String passwordError = passwordArray == null ? null : passwordArray.optString(0);
			if (passwordError == null) {
				passwordError = "";
			}
			JSONArray typeArray = errors == null ? null : errors.optJSONArray("type");
			String typeError = typeArray == null ? null : typeArray.optString(0);
			if (typeError == null) {
				typeError = "";
			}
			JSONArray descriptionArray = errors == null ? null : errors.optJSONArray("description");
			String descriptionError = descriptionArray == null ? null : descriptionArray.optString(0);
			if (descriptionError == null) {
				descriptionError = "";
			}
			formErrors = new FormErrors(nameError, emailError, passwordError, typeError, descriptionError);
			message = jsonObject.optString("message");
			Intrinsics.checkNotNullExpressionValue(message, "jsonObject.optString(MESSAGE)");
		}
		// Statuses other than 422 reach this point with formErrors still null.
		new ErrorEvent(paymentListActivity, errorCode, message, formErrors);
	}

	@Override
	public void onSuccess(JSONObject response) {
		boolean paid = true;
		JSONObject data;
		// Counts as paid only when the response has the data object and its paid flag reads true.
		// optBoolean gives false for a missing key and also accepts the string "true".
		if (response == null || (data = response.optJSONObject(activity.getString(R.string.data_key))) == null
				|| !data.optBoolean(activity.getString(R.string.is_paid_key))) {
			paid = false;
		}
		AlertDialog dialog;
		if (paid) {
			PaymentListActivity paymentListActivity = activity;
			SuccessDialog successDialog = new SuccessDialog(paymentListActivity);
			successDialog.cancelable = false;
			String description = paymentListActivity.getString(R.string.payment_success);
			Intrinsics.checkNotNullExpressionValue(description, "getString(R.string.payment_success)");
			successDialog.setDescription(description);
			String buttonText = paymentListActivity.getString(R.string.start_button);
			Intrinsics.checkNotNullExpressionValue(buttonText, "getString(R.string.start_button)");
			successDialog.setButtonText(buttonText);
			// The button's action sets the PAYMENT_SUCCESS result and finishes the activity.
			successDialog.setButtonClickListener(new PaymentSuccessAction(paymentListActivity));
			dialog = successDialog.create();
		} else {
			Activity hostActivity = activity;
			WarningDialog warningDialog = new WarningDialog(hostActivity);
			warningDialog.cancelable = true;
			String description = hostActivity.getString(R.string.payment_failed);
			Intrinsics.checkNotNullExpressionValue(description, "getString(R.string.payment_failed)");
			warningDialog.setDescription(description);
			String buttonText = hostActivity.getString(R.string.close);
			Intrinsics.checkNotNullExpressionValue(buttonText, "getString(R.string.close)");
			warningDialog.setButtonText(buttonText);
			warningDialog.setOnButtonClickListener(PaymentFailureAction.INSTANCE);
			dialog = warningDialog.create();
		}
		// Both branches assign dialog, so each success response shows exactly one of the two
		// dialogs.
		dialog.show();
	}

	public PaymentResultCallback(PaymentListActivity activity) {
		this.activity = activity;
	}

}
