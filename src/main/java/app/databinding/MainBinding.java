/*
 * Carries the main screen's views: the home, search, library, article and more frames, the tab
 * row, the fragment container, the language list, and the toolbar. The toolbar arrives already
 * wrapped in its own ToolbarHeaderBinding. The constructor only stores the references, and getRoot
 * returns the root CoordinatorLayout.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_main, built by hand in MainFragment.onCreateView, with the included toolbar
 * as its own binding. The root is passed twice: as the root and as coordinatorLayout.
 */
public final class MainBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    /**
     * This is a nested binding, not a view. Toolbar views are reached through includedToolbar's
     * own fields, and that binding must be built before this constructor is called.
     */
    @NonNull
    public final ToolbarHeaderBinding includedToolbar;
    @NonNull
    public final FrameLayout article;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final FrameLayout home;
    /** home under the name MainActivity reads. */
    @NonNull
    public final FrameLayout homeTab;
    @NonNull
    public final LinearLayout tabLayout;
    @NonNull
    public final FrameLayout more;
    @NonNull
    public final FrameLayout library;
    @NonNull
    public final RecyclerView languageList;
    @NonNull
    public final FrameLayout search;

    /**
     * The parameter list has no entry for homeTab, which is filled from home. That gives eleven
     * parameters for twelve fields.
     */
    public MainBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull ToolbarHeaderBinding includedToolbar,
            @NonNull FrameLayout article,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull FrameLayout fragmentContainer,
            @NonNull FrameLayout home,
            @NonNull LinearLayout tabLayout,
            @NonNull FrameLayout more,
            @NonNull FrameLayout library,
            @NonNull RecyclerView languageList,
            @NonNull FrameLayout search) {
        this.rootLayout = rootLayout;
        this.includedToolbar = includedToolbar;
        this.article = article;
        this.coordinatorLayout = coordinatorLayout;
        this.fragmentContainer = fragmentContainer;
        this.home = home;
        // homeTab and home are two names for one view. Setting visibility or a listener through
        // homeTab also affects home.
        this.homeTab = home;
        this.tabLayout = tabLayout;
        this.more = more;
        this.library = library;
        this.languageList = languageList;
        this.search = search;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
