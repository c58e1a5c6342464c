/*
 * Handles the server's reply to a subscribe request for one issue. Both paths first call
 * hideLoading on the activity. On success, a "subscribed" status opens a success dialog, a
 * "payment_required" status calls the activity's startConnection with the stored issue id, and any
 * other status does nothing further. On failure it reduces the ApiResponse to a status, a message
 * and, for status 422, FormErrors, then builds an ErrorEvent.
 */
package app.issue.ui;

import network.ResponseCallback;
import app.dialogs.SuccessDialog;
import app.error.ErrorEvent;
import app.error.FormErrors;
import response.ApiResponse;
import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class SubscribeCallback implements ResponseCallback {
    public final IssueActivity activity;
    /**
     * This issue id is used only when the server answers payment_required, and is passed unchanged
     * to startConnection.
     */
    public final String issueId;

    @Override
    public void onSuccess(JSONObject jSONObject) {
        // Loading is hidden before the status is examined, so it is cleared even when no branch
        // matches.
        this.activity.hideLoading();
        // A null response gives a null status, which matches neither branch below.
        String optString = jSONObject == null ? null : jSONObject.optString(this.activity.getString(R.string.status_key));
        if (Intrinsics.areEqual(optString, "subscribed")) {
            IssueActivity issueActivity = this.activity;
            SuccessDialog successDialog = new SuccessDialog(issueActivity);
            // The dialog is made non-cancelable before create() is called. Its only action is the
            // button below.
            successDialog.cancelable = false;
            // Reaching this line requires the "subscribed" status, so jSONObject is non-null here.
            String optString2 = jSONObject.optString(issueActivity.getString(R.string.message_key));
            Intrinsics.checkNotNullExpressionValue(optString2, "response.optString(getSt…ng(R.string.message_key))");
            successDialog.setDescription(optString2);
            String string = issueActivity.getString(R.string.start_button);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.start_button)");
            successDialog.setButtonText(string);
            // Pressing the start button reloads the issue through RetryLoadAction.
            successDialog.setButtonClickListener(new RetryLoadAction(issueActivity));
            successDialog.create().show();
            return;
        }
        if (Intrinsics.areEqual(optString, "payment_required")) {
            this.activity.startConnection(this.issueId);
        }
    }

    @Override
    public void onError(ApiResponse apiResponse) throws JSONException {
        // Loading is hidden on failure as well, before the body is parsed.
        this.activity.hideLoading();
        IssueActivity issueActivity = this.activity;
        FormErrors formErrors = null;
        Integer valueOf = apiResponse == null ? null : apiResponse.statusCode;
        String body = apiResponse == null ? null : apiResponse.body;
        // jSONObject is assigned only on a successful parse. A null or unparsable body leaves this
        // empty object for the 422 lookups.
        JSONObject jSONObject = new JSONObject();
        String optString;
        if (body == null) {
            optString = "";
        } else {
            // A body that is not JSON gives an empty message and no form errors.
            try {
                jSONObject = new JSONObject(body);
                optString = jSONObject.optString("message");
                Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(MESSAGE)");
            } catch (JSONException e) {
                optString = "";
            }
        }
        // 422: collect the first error message of each form field
        if (valueOf != null && valueOf.intValue() == 422) {
            // This keeps the first entry of each field's array and uses "" when it is absent. A
            // 422 with a non-JSON body still builds FormErrors, with five empty strings.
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
            String optString6 = jSONObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(optString6, "jsonObject.optString(MESSAGE)");
            optString = optString6;
        }
        // An ErrorEvent is created for every failure; formErrors is non-null only for status 422.
        new ErrorEvent(issueActivity, valueOf, optString, formErrors);
    }

    public SubscribeCallback(IssueActivity issueActivity, String str) {
        this.activity = issueActivity;
        this.issueId = str;
    }
}
