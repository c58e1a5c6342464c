/*
 * Groups the views of a layout that has a root coordinator, a button, a second coordinator and a
 * message text, so callers reach them as final fields instead of repeated lookups. The constructor
 * only assigns values and finds nothing itself, so callers must pass views that are already
 * located.
 */
package app.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ButtonTextBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final CoordinatorLayout secondaryLayout;

    public ButtonTextBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull Button actionButton,
            @NonNull CoordinatorLayout secondaryLayout,
            @NonNull FrameLayout unusedFrameLayout,
            @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.secondaryLayout = secondaryLayout;
        this.messageText = messageText;
    }
}
