/*
 * View holder for a news feed listing section that keeps its root view, an initially empty feeds
 * list and an adapter slot that starts null.
 */
package app.feed3;

import android.view.View;

import app.feed2.BaseEventHolder;
import app.news.NewsFeed;
import app.news.NewsFeedListing;

import java.util.ArrayList;

public final class FeedSectionHolder extends BaseEventHolder<NewsFeedListing> {
    public FeedSectionHolder(View itemView) {
        super(itemView);
        // rootView refers to the same view the superclass receives.
        this.rootView = itemView;
    }

    public final View rootView;
    public NewsFeedAdapter adapter;

    public ArrayList<NewsFeed> feeds = new ArrayList<>();

}
