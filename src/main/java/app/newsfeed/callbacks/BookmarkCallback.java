/*
 * Handles the server reply to a bookmark request from the news feed screen. On success it flips
 * the activity's bookmark state and shows a custom alert in a snackbar, using the reply's message
 * or a fallback string. It then posts an articleBookmark navigation event on the default EventBus.
 * On error it reads the status and JSON body; for status 422 it gathers the first message for each
 * of five form fields into FormErrors, then builds an ErrorEvent.
 */
package app.newsfeed.callbacks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import response.ApiResponse;
import com.google.android.material.snackbar.Snackbar;
import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.news_feed.ui.NewsFeedActivity;
import app.error.ErrorEvent;
import app.error.FormErrors;
import navigation.NavAction;
import navigation.NavigationEvent;
import network.ResponseCallback;
import kotlin.jvm.internal.Intrinsics;
import snackbar.SnackbarDismissListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class BookmarkCallback implements ResponseCallback {
    public final NewsFeedActivity activity;

    public BookmarkCallback(NewsFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiResponse error) throws JSONException {

        NewsFeedActivity activity = this.activity;
        // A null error leaves both status and body null, so both branches below are skipped and
        // the ErrorEvent gets a null status, an empty message and no form errors.
        Integer status = error == null ? null : error.statusCode;
        String response = error == null ? null : error.body;
        JSONObject jsonObject = new JSONObject();
        String message = "";
        FormErrors formErrors = null;
        // With no body, message stays "" and jsonObject stays empty. A body that is not JSON
        // leaves them the same way.
        if (response != null) {
            try {
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                jsonObject = new JSONObject();
            }
            message = jsonObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(
                    message,
                    "jsonObject.optString(MESSAGE)");
        }

        // Only status 422 builds FormErrors; every other status passes null.
        if (status != null && status == 422) {

            JSONObject errors = jsonObject.optJSONObject("errors");

            // Only the first entry of each field's array is used. optString(0) gives "" for an
            // empty array, and a missing errors object or field array also ends as "", so
            // FormErrors never receives null.
            String name = errors == null ? null
                    : errors.optJSONArray("name") == null ? null
                    : errors.optJSONArray("name").optString(0) == null ? null
                    : errors.optJSONArray("name").optString(0);
            if (name == null) {
                name = "";
            }

            String email = errors == null ? null : errors.optJSONArray("email") ==
                    null ? null
                    : errors.optJSONArray("email").optString(0) ==
                    null ? null
                    : errors.optJSONArray("email").optString(0);
            if (email == null) {
                email = "";
            }

            String password = errors == null ? null
                    : errors.optJSONArray("password") == null ? null
                    : errors.optJSONArray("password").optString(0) == null ? null
                    : errors.optJSONArray("password").optString(0);
            if (password == null) {
                password = "";
            }

            String type = errors == null ? null : errors.optJSONArray("type") == null ? null
                    : errors.optJSONArray("type").optString(0) == null ? null : errors.optJSONArray("type").optString(0);
            if (type == null) {
                type = "";
            }

            String description =
                    errors == null ? null : errors.optJSONArray("description") ==
                            null ? null
                            : errors.optJSONArray("description").optString(0) ==
                            null ? null
                            : errors.optJSONArray("description").optString(0);
            if (description == null) {
                description = "";
            }

            formErrors = new FormErrors(
                    name,
                    email,
                    password,
                    type,
                    description);

            // Reads the same message as above, so it stays "" when the body was absent or not
            // JSON.
            message = jsonObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(
                    message,
                    "jsonObject.optString(MESSAGE)");
        }

        // The new object is not kept, so constructing it is its only use here.
        new ErrorEvent(
                activity,
                status,
                message,
                formErrors);
    }

    @Override
    public void onSuccess(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // The bookmark state is toggled only after the server confirms the request.
        NewsFeedActivity.toggleBookmark(this.activity);

        CoordinatorLayout parentLayout = (CoordinatorLayout) this.activity
                .findViewById(R.id.mCoordinatorLayoutContanner);
        Intrinsics.checkNotNullExpressionValue(parentLayout, "mCoordinatorLayoutContanner");

        // The key comes from a string resource; optString gives "" when the key is absent, which
        // selects the fallback text below.
        String message =
                response.optString(
                        this.activity.getString(R.string.message_key));
        if (message == null || message.isEmpty()) {
            message = this.activity
                    .getString(
                            R.string.successfully_deleted);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.successfully_deleted)");
        }
        // A custom duration in milliseconds, about one second, instead of one of Snackbar's length
        // constants.
        int duration = 1000;

        NewsFeedActivity context = this.activity;
        Intrinsics.checkNotNullParameter(parentLayout, "view");
        Intrinsics.checkNotNullParameter(message, "title");
        Intrinsics.checkNotNullParameter(context, "context");
        // The snackbar's own text is empty. Its background is made transparent and its padding
        // removed, so the inflated belrinor_success_alert layout added at index 0 is what shows.
        Snackbar snackbar = Snackbar.make(parentLayout, "", duration);
        View alertView = View.inflate(context, R.layout.belrinor_success_alert, null);
        Intrinsics.checkNotNullExpressionValue(alertView, "inflate(context, R.layou\u2026plus_success_alert, null)");
        snackbar.getView().setBackgroundColor(0);
        // The snackbar view is treated as a SnackbarLayout so the alert can be inserted as a child
        // of it.
        FrameLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);
        ((TextView) alertView.findViewById(R.id.mTextViewAlertTitle)).setText(message);
        // Index 0 places the alert before the snackbar's own content view.
        snackbarLayout.addView(alertView, 0);
        ((FrameLayout) alertView.findViewById(2131362268))
                .setOnClickListener(new SnackbarDismissListener(snackbar, 1));
        snackbar.show();

        // Posted on every success, after the alert has been shown.
        org.greenrobot.eventbus.EventBus.getDefault().post(new NavigationEvent(NavAction.articleBookmark, null, false));
    }
}
