/*
 * Holds a root coordinator, an action button, a second coordinator and a message text, the same
 * fields the button-text bindings expose. Its constructor takes eight views in a different order,
 * with frame layouts and a LottieAnimationView between them that are not stored, so the animation
 * view cannot be reached through this object.
 */
package app.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieButtonBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final CoordinatorLayout secondaryLayout;

    public LottieButtonBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull FrameLayout unusedFrameLayout,
            @NonNull Button actionButton,
            @NonNull CoordinatorLayout secondaryLayout,
            @NonNull FrameLayout unusedFrameLayout2,
            @NonNull FrameLayout unusedFrameLayout3,
            @NonNull LottieAnimationView unusedLottieAnimationView,
            @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.secondaryLayout = secondaryLayout;
        this.messageText = messageText;
    }
}
