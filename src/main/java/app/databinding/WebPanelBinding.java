/*
 * Gives typed access to a root coordinator and a WebView. The second coordinator argument is
 * accepted but not kept, so rootLayout is always the first argument.
 */
package app.databinding;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class WebPanelBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final WebView webView;

    public WebPanelBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull CoordinatorLayout rootLayoutAlias,
            @NonNull WebView webView) {
        this.rootLayout = rootLayout;
        this.webView = webView;
    }
}
