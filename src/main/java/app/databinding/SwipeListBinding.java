/*
 * Holds a root coordinator, a RecyclerView and a SwipeRefreshLayout. The constructor's second
 * coordinator, though named as an alias of the root, is neither stored nor checked against it, so
 * rootLayout always refers to the first argument.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeListBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public SwipeListBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull CoordinatorLayout rootLayoutAlias,
            @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
