/*
 * Holds two coordinators and two RecyclerViews for a screen with a pair of lists. The constructor
 * assigns each argument to the field of the same name without lookups or checks, and because both
 * list arguments share one type, argument order alone decides which list becomes listView.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class DualRecyclerBinding {
    @NonNull
    public final CoordinatorLayout contentLayout;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final RecyclerView secondListView;

    public DualRecyclerBinding(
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
