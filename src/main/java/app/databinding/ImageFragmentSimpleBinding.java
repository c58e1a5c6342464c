/*
 * Three-argument form of the image binding: the root coordinator and the ImageView are kept in
 * final fields, while the FragmentContainerView argument is not stored and nothing here reads it.
 */
package app.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

public final class ImageFragmentSimpleBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final ImageView imageView;

    public ImageFragmentSimpleBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull ImageView imageView,
            @NonNull FragmentContainerView unusedFragmentContainer) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }
}
