/*
 * Handles the server's reply to a delete request made from IssueActivity. It mirrors the bookmark
 * callback step for step. On success it calls IssueActivity.toggleBookmark, then builds a
 * transparent one-second Snackbar carrying the success layout, titled with the server message or
 * the local "successfully deleted" text. On failure it turns the ApiResponse into a status, a
 * message and, for status 422, FormErrors, and hands them to a new ErrorEvent.
 */
package app.issue.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import network.ResponseCallback;
import app.error.ErrorEvent;
import app.error.FormErrors;
import response.ApiResponse;
import app.util.SnackbarHelper;
import com.google.android.material.snackbar.Snackbar;
import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteCallback implements ResponseCallback {
    /**
     * This activity supplies the views, strings and bookmark state. It is assigned only in the
     * constructor.
     */
    public final IssueActivity activity;

    @Override
    public void onSuccess(JSONObject jSONObject) {
        Intrinsics.checkNotNullParameter(jSONObject, "response");
        // A successful delete flips the same bookmark state that a bookmark success flips.
        IssueActivity.toggleBookmark(this.activity);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.activity.findViewById(R.id.mCoordinatorLayout);
        Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "mCoordinatorLayout");
        // The key comes from the message_key resource. A missing key yields "" from optString,
        // which selects the successfully_deleted fallback below.
        String optString = jSONObject.optString(this.activity.getString(R.string.message_key));
        String str = optString;
        if (optString == null || optString.isEmpty()) {
            str = this.activity.getString(R.string.successfully_deleted);
            Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.successfully_deleted)");
        }
        IssueActivity issueActivity = this.activity;
        Intrinsics.checkNotNullParameter(coordinatorLayout, "view");
        Intrinsics.checkNotNullParameter(str, "title");
        Intrinsics.checkNotNullParameter(issueActivity, "context");
        // The Snackbar text is blank because the title is set on the inflated layout's own
        // TextView.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, "", 1000);
        View inflate = View.inflate(issueActivity, R.layout.belrinor_success_alert, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(context, R.layou…plus_success_alert, null)");
        // A transparent background and zero padding, with the layout added at index 0, make the
        // success view the only visible content.
        snackbar.getView().setBackgroundColor(0);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);
        ((TextView) inflate.findViewById(R.id.mTextViewAlertTitle)).setText(str);
        snackbarLayout.addView(inflate, 0);
        SnackbarHelper.setDismissAction(snackbar, 1, (FrameLayout) inflate.findViewById(R.id.mFrameLayoutClose));
    }

    @Override
    public void onError(ApiResponse apiResponse) throws JSONException {
        IssueActivity issueActivity = this.activity;
        FormErrors formErrors = null;
        // With a null apiResponse, the status and body are both null, so the result is an empty
        // message and no FormErrors.
        Integer valueOf = apiResponse == null ? null : apiResponse.statusCode;
        String body = apiResponse == null ? null : apiResponse.body;
        // The default empty object keeps the 422 lookups working when the body is null.
        JSONObject jSONObject = new JSONObject();
        String optString;
        if (body == null) {
            optString = "";
        } else {
            // A body that is not JSON gives an empty message; ErrorEvent is still built.
            try {
                jSONObject = new JSONObject(body);
            } catch (JSONException e) {
                jSONObject = new JSONObject();
            }
            optString = jSONObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(MESSAGE)");
        }
        // 422: collect the first error message of each form field
        if (valueOf != null && valueOf.intValue() == 422) {
            // Only the first message per field is kept, and a missing errors object, array or
            // element becomes "". For example, errors {"name":["required","too short"]} gives the
            // name slot "required".
            JSONObject optJSONObject = jSONObject.optJSONObject("errors");
            String str = "";
            String optString2 = optJSONObject == null ? "" : optJSONObject.optJSONArray("name") == null ? "" : optJSONObject.optJSONArray("name").optString(0);
            String optString3 = optJSONObject == null ? "" : optJSONObject.optJSONArray("email") == null ? "" : optJSONObject.optJSONArray("email").optString(0);
            String optString4 = optJSONObject == null ? "" : optJSONObject.optJSONArray("password") == null ? "" : optJSONObject.optJSONArray("password").optString(0);
            String optString5 = optJSONObject == null ? "" : optJSONObject.optJSONArray("type") == null ? "" : optJSONObject.optJSONArray("type").optString(0);
            if (optJSONObject != null) {
                str = optJSONObject.optJSONArray("description") == null ? "" : optJSONObject.optJSONArray("description").optString(0);
            }
            formErrors = new FormErrors(optString2, optString3, optString4, optString5, str);
            // The message is taken again from the same parsed object, so it is unchanged from the
            // earlier read.
            String optString6 = jSONObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(optString6, "jsonObject.optString(MESSAGE)");
            optString = optString6;
        }
        // This runs for every failure; formErrors is null except for status 422.
        new ErrorEvent(issueActivity, valueOf, optString, formErrors);
    }

    public DeleteCallback(IssueActivity issueActivity) {
        this.activity = issueActivity;
    }
}
