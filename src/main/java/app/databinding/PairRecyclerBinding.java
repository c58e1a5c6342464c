/*
 * Bundles a root coordinator, a content coordinator and a RecyclerView, all in final fields set
 * once. The content coordinator is stored twice, as contentLayout and mCoordinatorLayout; both
 * fields point at one view, so a change made through either is seen through the other.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class PairRecyclerBinding {
    @NonNull
    public final CoordinatorLayout contentLayout;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /** contentLayout under the name MyLibraryActivity reads. */
    @NonNull
    public final CoordinatorLayout mCoordinatorLayout;

    public PairRecyclerBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull CoordinatorLayout contentLayout,
            @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.mCoordinatorLayout = contentLayout;
    }
}
