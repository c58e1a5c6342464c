/*
 * Handles the server's reply to a request that removes the bookmark from one article in the search
 * results, the counterpart of AddBookmarkCallback. On success it shows a custom Snackbar if a
 * context exists, then clears the article's bookmarked flag and refreshes its row. On failure it
 * parses the error body into a message and, for 422, field errors, and raises an ErrorEvent.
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

import org.json.JSONException;
import org.json.JSONObject;

import app.databinding.CoordinatorBinding;
import app.error.ErrorEvent;
import app.error.FormErrors;
import network.ResponseCallback;
import response.ApiResponse;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveBookmarkCallback implements ResponseCallback {

	public final SearchResultFragment fragment;

	/**
	 * Index shared by fragment.articles and the adapter. It must still name the same article when
	 * the reply comes back.
	 */
	public final int position;

	@Override
	public void onError(ApiResponse error) throws JSONException {
		Context context = fragment.getContext();

		// If error is null, status and body stay null and the ErrorEvent gets an empty message.
		Integer status = error == null ? null : error.statusCode;
		String responseBody = error == null ? null : error.body;
		String errorMsg;
		JSONObject jsonObject = new JSONObject();

		FormErrors nestedErrors = null;

		if (responseBody == null) {
			errorMsg = "";
		} else {
			// Unparseable text is replaced by an empty object, so errorMsg ends up empty instead
			// of a JSONException escaping.
			try {
				jsonObject = new JSONObject(responseBody);
			} catch (JSONException e) {
				jsonObject = new JSONObject();
			}
			errorMsg = jsonObject.optString("message");
			Intrinsics.checkNotNullExpressionValue(errorMsg, "jsonObject.optString(MESSAGE)");
		}

		// 422: validation failed, collect the first error of each field
		if (status != null && status == 422) {

			// Each field takes the first entry of its array. For example,
			// "errors":{"email":["Invalid email"]} gives emailError "Invalid email", and an absent
			// or empty array gives "".
			JSONObject errorsObject = jsonObject.optJSONObject("errors");

			String nameError =
					errorsObject == null || (errorsObject.optJSONArray("name")) == null || errorsObject.optJSONArray("name").optString(0) == null ? ""
							: errorsObject.optJSONArray("name").optString(0);
			String emailError =
					errorsObject == null || (errorsObject.optJSONArray("email")) == null || errorsObject.optJSONArray("email").optString(0) == null ? ""
							: errorsObject.optJSONArray("email").optString(0);
			String passwordError =
					errorsObject == null || (errorsObject.optJSONArray("password")) == null || errorsObject.optJSONArray("password").optString(0) == null ? ""
							: errorsObject.optJSONArray("password").optString(0);
			String typeError =
					errorsObject == null || (errorsObject.optJSONArray("type")) == null || errorsObject.optJSONArray("type").optString(0) == null ? ""
							: errorsObject.optJSONArray("type").optString(0);
			String descriptionError =
					errorsObject == null || (errorsObject.optJSONArray("description")) == null || errorsObject.optJSONArray("description").optString(0) == null ? ""
							: errorsObject.optJSONArray("description").optString(0);

			nestedErrors = new FormErrors(nameError, emailError, passwordError, typeError, descriptionError);
			errorMsg = jsonObject.optString("message");
			Intrinsics.checkNotNullExpressionValue(errorMsg, "jsonObject.optString(MESSAGE)");
		}

		// nestedErrors is non-null only for status 422. Every other status reports just the status
		// and message.
		new ErrorEvent(context, status, errorMsg, nestedErrors);
	}

	@Override
	public void onSuccess(JSONObject response) {
		String title;
		Intrinsics.checkNotNullParameter(response, "response");

		Context context = fragment.getContext();
		CharSequence text = "";

		// Without a context the fragment is detached. No alert is shown, but the article's flag is
		// still cleared below.
		if (context != null) {
			CoordinatorBinding binding = fragment._binding;
			// Throws if the binding has already been released, so the alert needs the binding to
			// exist alongside the context.
			Intrinsics.checkNotNull(binding);
			CoordinatorLayout coordinatorLayout = binding.mCoordinatorLayout;
			Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "binding.mCoordinatorLayout");

			SearchResultFragment searchResultFragment = fragment;
			title = response.optString(searchResultFragment.getString(R.string.message_key));

			// optString returns an empty string when the key is missing
			if (title == null || title.isEmpty()) {
				// A reply without a message, or with an empty one, falls back to the
				// successfully-deleted string.
				title = searchResultFragment.getString(R.string.successfully_deleted);
				Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.successfully_deleted)");
			}

			FrameLayout frameLayout = null;

			// A duration of 1000 ms with empty Snackbar text. The visible text is placed in the
			// inflated alert's title view instead.
			int duration = 1000;
			Snackbar snackbar = Snackbar.make(coordinatorLayout, text, duration);

			View view = View.inflate(context, R.layout.belrinor_success_alert, null);
			Intrinsics.checkNotNullExpressionValue(view, "inflate(context, R.layou…plus_success_alert, null)");

			// Background colour 0 is transparent and the padding is zeroed, leaving only the
			// custom layout inserted as the first child.
			snackbar.getView().setBackgroundColor(0);

			Snackbar.SnackbarLayout snackBarLayout = (Snackbar.SnackbarLayout) snackbar.getView();

			snackBarLayout.setPadding(0, 0, 0, 0);

			TextView textView = view.findViewById(R.id.mTextViewAlertTitle);
			textView.setText(title);

			snackBarLayout.addView(view, 0);
			frameLayout = view.findViewById(R.id.mAnchor);

			app.util.SnackbarHelper.show(snackbar, 1, frameLayout);
		}

		// Runs whether or not the alert was shown. Only this row is rebound, and a null adapter
		// skips the redraw.
		fragment.articles.get(position).isBookmarked = false;
		RecyclerView.Adapter adapter = fragment.articleAdapter;
		if (adapter != null) {
			adapter.notifyItemChanged(position);
		}
	}

	public RemoveBookmarkCallback(SearchResultFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}
}
