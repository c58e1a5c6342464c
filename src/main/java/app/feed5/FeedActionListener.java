/*
 * Forwards feed actions to the owning view holder. An opened article posts its deep link, and a
 * bookmark toggle posts an issue event tagged "bookmark".
 */
package app.feed5;

import app.feed4.FeedAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class FeedActionListener implements FeedAdapter.FeedListener {
    public final FeedViewHolder owner;

    public FeedActionListener(FeedViewHolder feedViewHolder) {
        owner = feedViewHolder;
    }

    @Override
    public void onArticleOpened(String str) {
        // Throws on a null deep link, as a non-null Kotlin parameter would.
        Intrinsics.checkNotNullParameter(str, "deepLink");
        owner.postStringEvent(str);
    }

    @Override
    public void onBookmarkChanged(String issueId, int position, boolean state) {
        Intrinsics.checkNotNullParameter(issueId, "issue_id");
        owner.postIssueEvent(issueId, position, state, "bookmark");
    }
}
