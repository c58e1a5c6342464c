/*
 * Bundles a root coordinator, an inner content coordinator and a RecyclerView into final fields.
 * The constructor assigns its arguments in order, so the caller must pass the root first and the
 * content layout second; passing them the other way round still compiles.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class CoordinatorRecyclerBinding {
    @NonNull
    public final CoordinatorLayout contentLayout;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;

    public CoordinatorRecyclerBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull CoordinatorLayout contentLayout,
            @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }
}
