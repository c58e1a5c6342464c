/*
 * Immutable value for one news card: the constructor checks that each of its five strings is
 * non-null and stores each one unchanged, so readers of the fields never see null.
 */
package app.news;

import kotlin.jvm.internal.Intrinsics;

/**
 * One card of a "news-feed-listing": background is the portrait image behind the card, cover
 * the column image.
 */
public final class NewsFeed {
    public final String imageBackgroundPortrait;
    public final String imageCol;
    public final String title;
    public final String deepLink;
    public final String publishedAt;

    /**
     * Arguments map by position, not by name: background fills imageBackgroundPortrait and cover
     * fills imageCol; publishedAt is kept as the given string, with no date parsing.
     */
    public NewsFeed(String background, String cover, String title, String deepLink, String publishedAt) {
        Intrinsics.checkNotNullParameter(background, "background");
        Intrinsics.checkNotNullParameter(cover, "cover");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        Intrinsics.checkNotNullParameter(publishedAt, "publishedAt");
        this.imageBackgroundPortrait = background;
        this.imageCol = cover;
        this.title = title;
        this.deepLink = deepLink;
        this.publishedAt = publishedAt;
    }
}
