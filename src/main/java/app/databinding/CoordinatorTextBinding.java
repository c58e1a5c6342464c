/*
 * Exposes a root coordinator and a message text view. The constructor keeps only its first and
 * last arguments; rootLayoutAlias is neither stored nor compared with rootLayout.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorTextBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final TextView messageText;

    public CoordinatorTextBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull CoordinatorLayout rootLayoutAlias,
            @NonNull FrameLayout unusedFrameLayout,
            @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }
}
