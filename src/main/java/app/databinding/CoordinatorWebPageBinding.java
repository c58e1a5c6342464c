/*
 * Gives typed access to a root coordinator and its WebView. Of the three constructor arguments
 * only rootLayout and webView are kept, and nothing checks that the alias matches the root.
 */
package app.databinding;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorWebPageBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final WebView webView;

    public CoordinatorWebPageBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull CoordinatorLayout rootLayoutAlias,
            @NonNull WebView webView) {
        this.rootLayout = rootLayout;
        this.webView = webView;
    }
}
