/*
 * Keeps a root coordinator, a content coordinator and an ExtendedWebView in final fields. The
 * field is typed as ExtendedWebView rather than a general view type, so callers can use it through
 * that type without a cast.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.belrinor.mundoplus.v2.lockedPublication.views.ExtendedWebView;

public final class ExtendedWebBinding {
    @NonNull
    public final CoordinatorLayout contentLayout;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final ExtendedWebView webView;

    public ExtendedWebBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull CoordinatorLayout contentLayout,
            @NonNull ExtendedWebView webView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.webView = webView;
    }
}
