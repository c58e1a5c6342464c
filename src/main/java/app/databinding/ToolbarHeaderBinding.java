/*
 * Holds an ImageView, a Spinner, a title text and a Toolbar from a CollapsingToolbarLayout. No
 * root is kept: neither CollapsingToolbarLayout argument is stored, so the toolbar layout itself
 * can only be reached through the parent chain of the stored views.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ToolbarHeaderBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;

    public ToolbarHeaderBinding(
            @NonNull CollapsingToolbarLayout rootView,
            @NonNull CollapsingToolbarLayout unusedRootView,
            @NonNull ImageView imageView,
            @NonNull Spinner spinner,
            @NonNull TextView titleText,
            @NonNull Toolbar toolbar) {
        this.imageView = imageView;
        this.spinner = spinner;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
}
