/*
 * Handles the answer to a payment-options request for PaymentListActivity, and both paths first
 * hide the loading indicator. On success it records the order id; when the response holds a
 * payment-options object, it stores that object and launches it for the plan given at
 * construction. On error it turns the status and JSON body into a message and, for status 422,
 * per-field form errors, then passes both to ErrorEvent.
 */
package app.payment;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.payment.ui.PaymentListActivity;

import app.error.ErrorEvent;
import app.error.FormErrors;
import response.ApiResponse;
import network.ResponseCallback;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentOptionsCallback implements ResponseCallback {
	public final PaymentListActivity activity;
	public final String planId;
	
	public PaymentOptionsCallback(PaymentListActivity activity, String planId) {
		this.activity = activity;
		this.planId = planId;
	}
	
	@Override
	public void onError(ApiResponse error) throws JSONException {
		this.activity.hideLoading();
		PaymentListActivity paymentListActivity = this.activity;
		FormErrors formErrors = null;
		// A null error gives a null code and body, which ends in an empty message and no form
		// errors.
		Integer errorCode = error == null ? null : error.statusCode;
		String body = error == null ? null : error.body;
		JSONObject jsonObject = new JSONObject();
		String message;
		if (body == null) {
			message = "";
		} else {
			// A body that is not a JSON object gives an empty message.
			try {
				jsonObject = new JSONObject(body);
			} catch (JSONException e) {
				jsonObject = new JSONObject();
			}
			// optString yields an empty string when the key is absent.
			message = jsonObject.optString("message");
			Intrinsics.checkNotNullExpressionValue(message, "jsonObject.optString(MESSAGE)");
		}
		// 422 carries per-field validation errors.
		if (errorCode != null && errorCode.intValue() == 422) {
			// Each field takes only the first message of its array, and a missing errors object or
			// field array yields "". Example: status 422 with
			// {"message":"Invalid","errors":{"email":["taken"]}} gives FormErrors("", "taken", "",
			// "", "") and message "Invalid".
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
		// Any status other than 422 reaches this point with formErrors still null.
		new ErrorEvent(paymentListActivity, errorCode, message, formErrors);
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		this.activity.hideLoading();
		PaymentListActivity paymentListActivity = this.activity;
		// Stays 0 when the response, its order object or the id is missing. It is stored in the
		// activity before either early return below.
		int orderId = 0;
		if (response != null) {
			JSONObject order = response.optJSONObject(this.activity.getString(R.string.order_key));
			if (order != null) {
				orderId = order.optInt(this.activity.getString(R.string.id_key));
			}
		}
		paymentListActivity.orderId = orderId;
		// optString returns an empty string rather than null for a missing key, so this return is
		// taken only when response is null.
		if ((response == null ? null : response.optString(this.activity.getString(R.string.payment_id_key))) == null) {
			return;
		}
	
		Objects.requireNonNull(this.activity);
	
		PaymentListActivity paymentListActivity3 = this.activity;
		JSONObject paymentOptions = response.optJSONObject(this.activity.getString(R.string.payment_options_key));
		// Without a payment-options object nothing is launched, and the activity's earlier
		// paymentOptions value is kept.
		if (paymentOptions == null) {
			return;
		}
		paymentListActivity3.paymentOptions = paymentOptions;
		PaymentListActivity paymentListActivity4 = this.activity;
		paymentListActivity4.launchPaymentOption(paymentListActivity4.paymentOptions, this.planId);
	}
}
