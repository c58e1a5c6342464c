/*
 * Forwards feed callbacks to the view holder. Bookmark changes become issue events tagged
 * "bookmark", and an opened article posts its deep link as a string event.
 */
package app.feed6;

import app.feed4.FeedAdapter.FeedListener;
import kotlin.jvm.internal.Intrinsics;

public final class FeedActionHandler implements FeedListener {
    public final FeedItemViewHolder presenter;

    public FeedActionHandler(FeedItemViewHolder presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onBookmarkChanged(String id, int position, boolean flag) {
        // A null id throws, with the message naming it as issue_id.
        Intrinsics.checkNotNullParameter(id, "issue_id");
        this.presenter.postIssueEvent(id, position, flag, "bookmark");
    }

    @Override
    public void onArticleOpened(String deepLink) {
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        this.presenter.postStringEvent(deepLink);
    }
}
