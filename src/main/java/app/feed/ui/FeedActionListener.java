/*
 * Passes feed item callbacks to the view holder it was built with: an opened article posts its
 * deep link as a string event, and a bookmark change posts the issue id, position and new state as
 * an issue event tagged "bookmark".
 */
package app.feed.ui;

import app.feed4.FeedAdapter.FeedListener;

public final class FeedActionListener implements FeedListener {
    public final FeedViewHolder holder;
    public FeedActionListener(
        FeedViewHolder feedViewHolder
    ) {
        super();
        this.holder = feedViewHolder;
    }

    @Override
    public void onArticleOpened(String deep_link) {
        this.holder.postStringEvent(deep_link);
    }

    @Override
    public void onBookmarkChanged(String issue_id,int position,boolean is_bookmarked) {
        this.holder.postIssueEvent(issue_id, position, is_bookmarked, "bookmark");
    }
}
