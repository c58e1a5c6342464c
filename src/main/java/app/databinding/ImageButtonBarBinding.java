/*
 * Wraps a LinearLayout bar and three ImageButtons, stored exactly as passed. The first, second and
 * third fields follow argument order, not on-screen order, so reordering the arguments at a call
 * site changes which button each field names.
 */
package app.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class ImageButtonBarBinding {
    @NonNull
    public final LinearLayout barLayout;
    @NonNull
    public final ImageButton firstButton;
    @NonNull
    public final ImageButton secondButton;
    @NonNull
    public final ImageButton thirdButton;

    public ImageButtonBarBinding(
            @NonNull LinearLayout barLayout,
            @NonNull ImageButton firstButton,
            @NonNull ImageButton secondButton,
            @NonNull ImageButton thirdButton) {
        this.barLayout = barLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }
}
