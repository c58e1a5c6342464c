package app.news;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * The "news-feed-listing" feed section: its label, shown as the title, and its cards, kept by
 * reference.
 */
public final class NewsFeedListing {
    public final String title;
    public final ArrayList<NewsFeed> feeds;

    public NewsFeedListing(String label, ArrayList<NewsFeed> feeds) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(feeds, "feeds");
        this.title = label;
        this.feeds = feeds;
    }
}
