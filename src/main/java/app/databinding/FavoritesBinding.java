/*
 * Holds the nine views of the favorites screen in public final fields so the fragment can reach
 * them directly. Unlike the feedback and promo bindings it has no inflate or bind method and looks
 * nothing up. Whoever constructs it must find each view first and pass it in, and the fields never
 * change after that.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/** Views of fragment_favorites, built by hand in FavoritesFragment.onCreateView. */
public final class FavoritesBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final FrameLayout mFrameLayoutCollection;
    @NonNull
    public final LinearLayout emptyLayout;
    /**
     * There are two separate lists, one for categories and one for magazines. Each list has its
     * own title and edit text views among the fields below.
     */
    @NonNull
    public final RecyclerView mRecyclerViewCategory;
    @NonNull
    public final RecyclerView mRecyclerViewMagazine;
    @NonNull
    public final TextView categoryEdit;
    @NonNull
    public final TextView categoryTitle;
    @NonNull
    public final TextView magazineEdit;
    @NonNull
    public final TextView magazineTitle;

    public FavoritesBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull FrameLayout mFrameLayoutCollection,
            @NonNull LinearLayout emptyLayout,
            @NonNull RecyclerView mRecyclerViewCategory,
            @NonNull RecyclerView mRecyclerViewMagazine,
            @NonNull TextView categoryEdit,
            @NonNull TextView categoryTitle,
            @NonNull TextView magazineEdit,
            @NonNull TextView magazineTitle) {
        this.rootLayout = rootLayout;
        this.mFrameLayoutCollection = mFrameLayoutCollection;
        this.emptyLayout = emptyLayout;
        this.mRecyclerViewCategory = mRecyclerViewCategory;
        this.mRecyclerViewMagazine = mRecyclerViewMagazine;
        this.categoryEdit = categoryEdit;
        this.categoryTitle = categoryTitle;
        this.magazineEdit = magazineEdit;
        this.magazineTitle = magazineTitle;
    }
}
