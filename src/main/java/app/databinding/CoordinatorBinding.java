/*
 * Holds the search-result screen's views as final fields, each set once in the constructor with no
 * lookup or null check. The issues and article sides each have a list, a title and an underline
 * view, and the bar holds the titles. getRoot returns rootLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_search_result, built by hand in SearchResultFragment.onCreateView. The root
 * is passed twice: as the root and as mCoordinatorLayout, the view snackbars attach to.
 */
public final class CoordinatorBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final CoordinatorLayout mCoordinatorLayout;
    @NonNull
    public final LinearLayout mLinearLayoutBar;
    @NonNull
    public final RecyclerView mRecyclerViewIssues;
    @NonNull
    public final RecyclerView mRecyclerViewArticle;
    @NonNull
    public final TextView mTextViewArticle;
    @NonNull
    public final TextView mTextViewIssues;
    @NonNull
    public final View mViewArticleUnderLine;
    @NonNull
    public final View mViewIssuesUnderLine;

    /**
     * Arguments of the same type sit next to each other, so swapping issues and article compiles
     * silently. The order is issues then article for the lists, but article then issues for the
     * titles and underlines.
     */
    public CoordinatorBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull CoordinatorLayout mCoordinatorLayout,
            @NonNull LinearLayout mLinearLayoutBar,
            @NonNull RecyclerView mRecyclerViewIssues,
            @NonNull RecyclerView mRecyclerViewArticle,
            @NonNull TextView mTextViewArticle,
            @NonNull TextView mTextViewIssues,
            @NonNull View mViewArticleUnderLine,
            @NonNull View mViewIssuesUnderLine) {
        this.rootLayout = rootLayout;
        this.mCoordinatorLayout = mCoordinatorLayout;
        this.mLinearLayoutBar = mLinearLayoutBar;
        this.mRecyclerViewIssues = mRecyclerViewIssues;
        this.mRecyclerViewArticle = mRecyclerViewArticle;
        this.mTextViewArticle = mTextViewArticle;
        this.mTextViewIssues = mTextViewIssues;
        this.mViewArticleUnderLine = mViewArticleUnderLine;
        this.mViewIssuesUnderLine = mViewIssuesUnderLine;
    }

    /**
     * Because the caller passes the root twice, this is the same object as mCoordinatorLayout.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
