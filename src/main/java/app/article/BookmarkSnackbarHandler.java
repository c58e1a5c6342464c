/*
 * Shows a brief success alert after a bookmark request succeeds. The title is the text stored in
 * the response under the configured message key, or the bookmarked string when that text is
 * missing or empty. The alert is a custom layout placed inside a one-second Snackbar anchored to
 * the article fragment's coordinator layout. Failed requests show nothing.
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

public final class BookmarkSnackbarHandler implements ResponseCallback {
    /**
     * Fragment that supplies the context, view binding and string resources when the callback
     * runs.
     */
    public final ArticlePageFragment fragment;

    @Override
    public void onError(ApiResponse error) {
    }

    @Override
    public void onSuccess(JSONObject response) {
        // A null response throws here, before any view work starts.
        Intrinsics.checkNotNullParameter(response, "response");
        Context context = this.fragment.getContext();
        // getContext returns null once the fragment is detached, and then the response is dropped
        // without an alert.
        if (context != null) {
            ArticlePageFragment articlePageFragment = this.fragment;
            SwipeRecyclerBinding binding = articlePageFragment.binding;
            // Throws if the binding is null even though the fragment still has a context.
            Intrinsics.checkNotNull(binding);
            CoordinatorLayout coordinatorLayout = binding.mCoordinatorLayoutArticle;
            Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "binding.mCoordinatorLayoutArticle");
            String message = response.optString(
                    articlePageFragment.getString(R.string.message_key)
            );
            String title = message;
            // Example: a response without the key gives "" from optString, so the title becomes
            // the bookmarked string.
            if (message == null || message.isEmpty()) {
                title = articlePageFragment.getString(R.string.bookmarked);
                Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.bookmarked)");
            }

            Intrinsics.checkNotNullParameter(coordinatorLayout, "view");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(context, "context");
            // Success alert layout placed inside a transparent, unpadded snackbar.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "", 1000);
            View view = View.inflate(context, R.layout.belrinor_success_alert, null);
            Intrinsics.checkNotNullExpressionValue(view, "inflate(context, R.layou\u2026plus_success_alert, null)");
            // Colour 0 is fully transparent, so only the inflated alert is visible and not the
            // default snackbar background.
            snackbar.getView().setBackgroundColor(0);
            FrameLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
            // With the padding cleared, the alert fills the snackbar from edge to edge.
            layout.setPadding(0, 0, 0, 0);
            ((TextView) view.findViewById(R.id.mTextViewAlertTitle)).setText(title);
            // Index 0 makes the alert the first child, drawn beneath the snackbar's own content.
            layout.addView(view, 0);
            SnackbarHelper.show(snackbar, 1, (FrameLayout) view.findViewById(2131362268));
        }
    }

    public BookmarkSnackbarHandler(ArticlePageFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
