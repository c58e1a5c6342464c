/*
 * Holds the root and content coordinators of a layout with many fields, and also exposes the
 * content coordinator under a second name. The constructor takes twenty-two views but keeps only
 * rootLayout and contentLayout. Every text, edit, image, button and container view passed in is
 * dropped, so code that needs one of them must look it up from rootLayout.
 */
package app.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

public final class LargeFormBinding {
    @NonNull
    public final CoordinatorLayout contentLayout;
    @NonNull
    public final CoordinatorLayout rootLayout;
    /** contentLayout under the name SignUpFragment reads. */
    @NonNull
    public final CoordinatorLayout mCoordinatorLayout;

    public LargeFormBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull LinearLayout unusedLayout,
            @NonNull TextView unusedText,
            @NonNull FrameLayout unusedFrame,
            @NonNull Button unusedButton,
            @NonNull CoordinatorLayout contentLayout,
            @NonNull EditText unusedEditText,
            @NonNull EditText unusedEditText2,
            @NonNull EditText unusedEditText3,
            @NonNull ImageView unusedImage,
            @NonNull ImageView unusedImage2,
            @NonNull ImageView unusedImage3,
            @NonNull LinearLayout unusedLayout2,
            @NonNull TextView unusedText2,
            @NonNull FragmentContainerView unusedFragment,
            @NonNull TextView unusedText3,
            @NonNull TextView unusedText4,
            @NonNull LinearLayout unusedLayout3,
            @NonNull FrameLayout unusedFrame2,
            @NonNull LinearLayout unusedLayout4,
            @NonNull FrameLayout unusedFrame3,
            @NonNull TextView unusedText5) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        // mCoordinatorLayout is given the same reference as contentLayout, not a copy, so
        // visibility, padding or children changed through either name show up through the other.
        this.mCoordinatorLayout = contentLayout;
    }
}
