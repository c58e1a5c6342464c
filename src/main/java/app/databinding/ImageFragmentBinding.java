/*
 * Exposes a root coordinator and an ImageView. The extra coordinator and the FragmentContainerView
 * arguments are accepted but not stored, so this binding gives no handle on the fragment
 * container, which must be reached through rootLayout.
 */
package app.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

public final class ImageFragmentBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final ImageView imageView;

    public ImageFragmentBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull ImageView imageView,
            @NonNull CoordinatorLayout unusedCoordinatorLayout,
            @NonNull FragmentContainerView unusedFragmentContainer) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }
}
