/*
 * Handles the server reply to a forgot-password request made from ForgotPasswordActivity. On
 * success it hides loading, shows a custom success alert inside a snackbar that lasts 1000 ms, and
 * posts FinishForgotPasswordAction on the main looper 1500 ms later. On error it shows a warning
 * alert whose title is read from the response body under the message key, with a generic failure
 * text as the fallback.
 */
package app.ui.events;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.authenticate.ui.ForgotPasswordActivity;

import actions.FinishForgotPasswordAction;

import snackbar.SnackbarDismissListener;

import databinding.ForgotPasswordBinding;

import app.util.SnackbarHelper;

import network.ResponseCallback;
import response.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class ForgotPasswordCallback implements ResponseCallback {

    public final ForgotPasswordActivity activity;

    public ForgotPasswordCallback(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {

        this.activity.hideLoading();

        ForgotPasswordBinding binding = this.activity.binding;
        CoordinatorLayout coordinatorLayout = binding.mCoordinatorLayout;
        String title = this.activity.getString(R.string.check_your_email);
        Snackbar snackbar = Snackbar.make(coordinatorLayout, "", 1000);
        View view = View.inflate(this.activity, R.layout.belrinor_success_alert, null);
        // The snackbar has empty text, a cleared background and no padding, so the inflated alert
        // layout, added at index 0, fills all of it.
        snackbar.getView().setBackgroundColor(0);
        FrameLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);
        ((TextView) view.findViewById(R.id.mTextViewAlertTitle)).setText(title);
        snackbarLayout.addView(view, 0);
        ((FrameLayout) view.findViewById(2131362268)).setOnClickListener(new SnackbarDismissListener(snackbar, 1));
        snackbar.show();

        // The 1500 ms delay is longer than the 1000 ms snackbar, so the alert runs its full time
        // before the posted action runs.
        new Handler(Looper.getMainLooper()).postDelayed(new FinishForgotPasswordAction(this.activity), 1500);
    }

    @Override
    public void onError(ApiResponse response) {
        this.activity.hideLoading();
        String title = this.activity.getString(R.string.failed);
        try {
            // A null response or body keeps the generic title; a body without the message key gets
            // optString's empty default instead.
            if (null != response && null != response.body) {
                title = new JSONObject(response.body)
                        .optString(activity.getString(R.string.message_key));
            }

            this.activity.hideLoading();
            ForgotPasswordBinding binding = this.activity.binding;
            CoordinatorLayout coordinatorLayout = binding.mCoordinatorLayout;
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "", 1000);
            View view = View.inflate(this.activity, R.layout.belrinor_warning_alert, null);
            snackbar.getView().setBackgroundColor(0);
            FrameLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
            snackbarLayout.setPadding(0, 0, 0, 0);
            ((TextView) view.findViewById(R.id.mTextViewAlertTitle)).setText(title);
            snackbarLayout.addView(view, 0);
            // This path hands the snackbar and the alert's close view to SnackbarHelper, where
            // onSuccess sets up the dismiss listener and calls show itself.
            SnackbarHelper.showWithClose(snackbar, 2, (FrameLayout) view.findViewById(2131362268));
        } catch (JSONException e) {
            // A body that is not valid JSON shows the snackbar with the generic "failed" title.
            onError(null);
        }
    }
}
