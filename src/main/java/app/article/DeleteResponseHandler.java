/*
 * Shows a brief success alert after a delete request succeeds. The alert uses the response's
 * message text, or the successfully deleted string when that text is missing or empty. A
 * one-second Snackbar anchored to the article fragment's coordinator layout hosts a custom alert
 * layout. Errors are ignored, and a response that arrives after the fragment is detached is
 * dropped.
 */
package app.article;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.belrinor.mundoplus.R;

import org.json.JSONObject;

import app.databinding.SwipeRecyclerBinding;
import response.ApiResponse;
import network.ResponseCallback;
import app.util.SnackbarHelper;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteResponseHandler implements ResponseCallback {
    /**
     * Source of the context, binding and strings, all read at callback time rather than at
     * construction.
     */
    public final ArticlePageFragment fragment;

    @Override
    public void onError(ApiResponse error) {
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Unlike the plain success handlers, this one requires a non-null response and throws on
        // null.
        Intrinsics.checkNotNullParameter(response, "response");
        Context context = this.fragment.getContext();
        if (context != null) {
            ArticlePageFragment articlePageFragment = this.fragment;
            SwipeRecyclerBinding binding = articlePageFragment.binding;
            // Throws if the binding has been cleared while the fragment is still attached.
            Intrinsics.checkNotNull(binding);
            CoordinatorLayout coordinatorLayout = binding.mCoordinatorLayoutArticle;
            Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "binding.mCoordinatorLayoutArticle");
            String string = response.optString(
                    articlePageFragment.getString(R.string.message_key)
            );
            // Example: a response mapping the key to "" falls back to the successfully deleted
            // string.
            if (string == null || string.isEmpty()) {
                string = articlePageFragment.getString(R.string.successfully_deleted);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.successfully_deleted)");
            }

            Intrinsics.checkNotNullParameter(coordinatorLayout, "view");
            Intrinsics.checkNotNullParameter(string, "title");
            Intrinsics.checkNotNullParameter(context, "context");
            // Success alert layout placed inside a transparent, unpadded snackbar.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "", 1000);
            View view = View.inflate(context, R.layout.belrinor_success_alert, null);
            Intrinsics.checkNotNullExpressionValue(view, "inflate(context, R.layou\u2026plus_success_alert, null)");
            // A transparent background leaves the inflated alert as the only visible surface.
            snackbar.getView().setBackgroundColor(0);
            FrameLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
            // Removing the padding lets the alert fill the whole snackbar area.
            layout.setPadding(0, 0, 0, 0);
            ((TextView) view.findViewById(R.id.mTextViewAlertTitle)).setText(string);
            // Inserted at index 0, so the alert sits under the snackbar's existing children.
            layout.addView(view, 0);
            SnackbarHelper.show(snackbar, 1, (FrameLayout) view.findViewById(2131362268));
        }
    }

    public DeleteResponseHandler(ArticlePageFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
