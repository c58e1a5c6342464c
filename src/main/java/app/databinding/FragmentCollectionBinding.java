/*
 * Keeps the collection screen's views in final fields: the list, the edit and sort text views, and
 * the article and issue texts. The class does no lookup of its own. The constructor only stores
 * what the caller found, so each field refers to whatever view was passed in that position.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_collection, built by hand in CollectionFragment.onCreateView. The root is
 * passed twice: as the root and as mLinnerLayoutContainer, the view snackbars attach to.
 */
public final class FragmentCollectionBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    /**
     * This field is the root itself. Anything attached through it, such as a snackbar, is placed
     * on the whole screen rather than on an inner container.
     */
    @NonNull
    public final CoordinatorLayout mLinnerLayoutContainer;
    @NonNull
    public final LinearLayout mLinnerLayoutSort;
    @NonNull
    public final RecyclerView mRecyclerViewCollection;
    @NonNull
    public final TextView mTextViewArticle;
    @NonNull
    public final TextView mTextViewEdit;
    @NonNull
    public final TextView mTextViewIssue;
    @NonNull
    public final TextView mTextViewSortAlphabet;
    @NonNull
    public final TextView mTextViewSortDate;

    /**
     * The arguments are positional and six of them are TextViews. Swapping two of those in the
     * call still compiles and silently gives each field the other view, so the call order must
     * match this parameter list.
     */
    public FragmentCollectionBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull CoordinatorLayout mLinnerLayoutContainer,
            @NonNull LinearLayout mLinnerLayoutSort,
            @NonNull RecyclerView mRecyclerViewCollection,
            @NonNull TextView mTextViewArticle,
            @NonNull TextView mTextViewEdit,
            @NonNull TextView mTextViewIssue,
            @NonNull TextView mTextViewSortAlphabet,
            @NonNull TextView mTextViewSortDate) {
        this.rootLayout = rootLayout;
        this.mLinnerLayoutContainer = mLinnerLayoutContainer;
        this.mLinnerLayoutSort = mLinnerLayoutSort;
        this.mRecyclerViewCollection = mRecyclerViewCollection;
        this.mTextViewArticle = mTextViewArticle;
        this.mTextViewEdit = mTextViewEdit;
        this.mTextViewIssue = mTextViewIssue;
        this.mTextViewSortAlphabet = mTextViewSortAlphabet;
        this.mTextViewSortDate = mTextViewSortDate;
    }
}
