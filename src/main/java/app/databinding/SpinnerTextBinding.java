/*
 * Exposes a root coordinator, a Spinner and two text views, with each of the last three under two
 * field names. The constructor does not store its RecyclerView argument and assigns spinner,
 * firstText and secondText twice each, so mSpinner, mTextViewSubtitle and mTextViewSelectionCount
 * are the very same objects. getRoot returns rootLayout.
 */
package app.databinding;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SpinnerTextBinding {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final Spinner spinner;
    /** The same views under the names MagazinesToFollowFragment reads. */
    @NonNull
    public final Spinner mSpinner;
    @NonNull
    public final TextView mTextViewSubtitle;
    @NonNull
    public final TextView mTextViewSelectionCount;

    public SpinnerTextBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull RecyclerView unusedRecyclerView,
            @NonNull Spinner spinner,
            @NonNull TextView firstText,
            @NonNull TextView secondText) {
        this.rootLayout = rootLayout;
        this.spinner = spinner;
        this.firstText = firstText;
        this.secondText = secondText;
        this.mSpinner = spinner;
        // firstText is the view mTextViewSubtitle names, and secondText is the one
        // mTextViewSelectionCount names. Passing the two texts in the other order swaps both pairs
        // together.
        this.mTextViewSubtitle = firstText;
        this.mTextViewSelectionCount = secondText;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
