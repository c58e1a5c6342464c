/*
 * Bundles root and content coordinators, a RecyclerView and a SwipeRefreshLayout, then exposes the
 * last three again under second names. The second-name fields hold the same references, not
 * copies, so starting a refresh, changing the adapter or altering the content layout through one
 * name is visible through the other.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRecyclerBinding {
    @NonNull
    public final CoordinatorLayout contentLayout;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    /** The same views under the names ArticlePageFragment and its snackbar handlers read. */
    @NonNull
    public final CoordinatorLayout mCoordinatorLayoutArticle;
    @NonNull
    public final RecyclerView mRecyclerViewContainer;
    @NonNull
    public final SwipeRefreshLayout mSwipeRefreshLayoutArticle;

    public SwipeRecyclerBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull CoordinatorLayout contentLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        // These three assignments mirror the three above, so if a constructor argument changes,
        // both names for that view must take the same source.
        this.mCoordinatorLayoutArticle = contentLayout;
        this.mRecyclerViewContainer = recyclerView;
        this.mSwipeRefreshLayoutArticle = refreshLayout;
    }
}
