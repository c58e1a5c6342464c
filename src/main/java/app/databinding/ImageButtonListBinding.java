/*
 * Holds a ConstraintLayout root, a close button and a RecyclerView. The constructor also receives
 * a header LinearLayout and a second ConstraintLayout but stores neither, so code that needs the
 * header has to find it through rootLayout.
 */
package app.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageButtonListBinding {
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ConstraintLayout rootLayout;

    public ImageButtonListBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayout headerLayout,
            @NonNull ImageButton closeButton,
            @NonNull ConstraintLayout rootLayoutAlias,
            @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
    }
}
