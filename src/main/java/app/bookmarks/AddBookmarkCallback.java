/*
 * Handles the server's reply to a request that bookmarks one article in the search results. On
 * success it shows a custom success Snackbar if the fragment still has a context. It then marks
 * the article at position as bookmarked and refreshes that one row. On failure it turns the error
 * body into a message, plus per-field errors for status 422, and passes them to an ErrorEvent.
 */
package app.bookmarks;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.belrinor.mundoplus.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.databinding.CoordinatorBinding;
import app.error.ErrorEvent;
import app.error.FormErrors;
import network.ResponseCallback;
import response.ApiResponse;
import kotlin.jvm.internal.Intrinsics;

public final class AddBookmarkCallback implements ResponseCallback {

	public final SearchResultFragment fragment;
	/**
	 * Index into fragment.articles and into the adapter. It must still point at the same article
	 * when the reply arrives, because it is used both to set the flag and to pick the row to
	 * redraw.
	 */
	public final int position;

	@Override
	public void onError(ApiResponse error) throws JSONException {
		Context context = fragment.getContext();

		// A null error gives a null status and a null body. The result is then an ErrorEvent with
		// null status, an empty message and no form errors.
		Integer status = error == null ? null : error.statusCode;
		String responseBody = error == null ? null : error.body;

		String message;
		JSONObject jsonObject = new JSONObject();
		FormErrors formErrors = null;

		if (responseBody == null) {
			message = "";
		} else {
			// A body that is not a JSON object falls back to an empty object, so the message
			// becomes empty instead of the exception leaving this method.
			try {
				jsonObject = new JSONObject(responseBody);
			} catch (JSONException e) {
				jsonObject = new JSONObject();
			}
			message = jsonObject.optString("message");
			Intrinsics.checkNotNullExpressionValue(message, "jsonObject.optString(MESSAGE)");
		}

		// 422: validation failed, collect the first error of each field
		if (status != null && status == 422) {
			// For the body {"message":"Invalid","errors":{"name":["Too short","Taken"]}},
			// nameError is "Too short", the other four field errors are empty and message is
			// "Invalid". A missing key or an empty array gives an empty string.
			JSONObject errorsObject = jsonObject.optJSONObject("errors");
			String descriptionError = "";
			String nameError = errorsObject != null && errorsObject.optJSONArray("name") != null && errorsObject.optJSONArray("name").optString(0) != null ? errorsObject.optJSONArray("name").optString(0) : "";
			String emailError = errorsObject != null && errorsObject.optJSONArray("email") != null && errorsObject.optJSONArray("email").optString(0) != null ? errorsObject.optJSONArray("email").optString(0) : "";
			String passwordError = errorsObject != null && errorsObject.optJSONArray("password") != null && errorsObject.optJSONArray("password").optString(0) != null ? errorsObject.optJSONArray("password").optString(0) : "";
			String typeError = errorsObject != null && errorsObject.optJSONArray("type") != null && errorsObject.optJSONArray("type").optString(0) != null ? errorsObject.optJSONArray("type").optString(0) : "";

			JSONArray descriptionArray;
			String description;
			if (errorsObject != null && (descriptionArray = errorsObject.optJSONArray("description")) != null && (description = descriptionArray.optString(0)) != null)
				descriptionError = description;

			formErrors = new FormErrors(nameError, emailError, passwordError, typeError, descriptionError);
			message = jsonObject.optString("message");
			Intrinsics.checkNotNullExpressionValue(message, "jsonObject.optString(MESSAGE)");
		}

		// formErrors stays null for every status except 422, so only validation failures carry
		// field errors.
		new ErrorEvent(context, status, message, formErrors);
	}

	@Override
	public void onSuccess(JSONObject response) {
		Intrinsics.checkNotNullParameter(response, "response");
		Context context = fragment.getContext();
		View view = null;

		// A null context means the fragment is no longer attached. The alert is skipped, but the
		// bookmark flag below is still updated.
		if (context != null) {
			SearchResultFragment searchResultFragment = fragment;
			CoordinatorBinding binding = searchResultFragment._binding;
			// Throws if the view binding is gone, so this branch assumes the binding still exists
			// whenever a context does.
			Intrinsics.checkNotNull(binding);
			CoordinatorLayout coordinatorLayout = binding.mCoordinatorLayout;
			Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "binding.mCoordinatorLayout");
			String optString = response.optString(searchResultFragment.getString(R.string.message_key));

			// optString returns an empty string when the key is missing
			if (optString == null || optString.isEmpty()) {
				optString = searchResultFragment.getString(R.string.bookmarked);
				Intrinsics.checkNotNullExpressionValue(optString, "getString(R.string.bookmarked)");
			}

			// The Snackbar's own text is empty and it lasts 1000 ms. What the user sees comes from
			// the inflated alert layout.
			Snackbar makeText = Snackbar.make(coordinatorLayout, "", 1000);
			View inflate = View.inflate(context, R.layout.belrinor_success_alert, null);
			Intrinsics.checkNotNullExpressionValue(inflate, "inflate(context, R.layou…plus_success_alert, null)");
			// Colour 0 is fully transparent and the padding is removed, so only the inflated
			// layout inserted at child index 0 is visible.
			makeText.getView().setBackgroundColor(0);
			Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) makeText.getView();
			snackbarLayout.setPadding(0, 0, 0, 0);
			((TextView) inflate.findViewById(R.id.mTextViewAlertTitle)).setText(optString);
			snackbarLayout.addView(inflate, 0);
			view = inflate.findViewById(R.id.mAnchor);
			app.util.SnackbarHelper.show(makeText, 1, (FrameLayout) view);
		}

		// Runs whether or not the alert was shown. Only the changed row is rebound, and a null
		// adapter just skips the redraw.
		this.fragment.articles.get(this.position).isBookmarked = true;
		RecyclerView.Adapter adapter = this.fragment.articleAdapter;
		if (adapter != null) {
			adapter.notifyItemChanged(this.position);
		}
	}

	public AddBookmarkCallback(SearchResultFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}
}
