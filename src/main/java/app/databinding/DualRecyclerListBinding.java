/*
 * Holds root and content coordinators plus listView and secondListView, each set straight from a
 * constructor argument. The @NonNull marks are compile-time hints only, so a null argument would
 * be stored and would fail only when the field is first used.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class DualRecyclerListBinding {
    @NonNull
    public final CoordinatorLayout contentLayout;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final RecyclerView secondListView;

    public DualRecyclerListBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull CoordinatorLayout contentLayout,
            @NonNull RecyclerView listView,
            @NonNull RecyclerView secondListView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.secondListView = secondListView;
    }
}
