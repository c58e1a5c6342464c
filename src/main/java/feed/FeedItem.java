/*
 * Mutable record for one feed entry; the constructor requires all ten string arguments to be
 * non-null and keeps the name, link, date, magazine name, description, issue id, sort order, cover
 * and free flag in public fields.
 */
package feed;

import kotlin.jvm.internal.Intrinsics;

public final class FeedItem {
    /**
     * Fields are public and non-final, so they can be reassigned after construction with no null
     * check.
     */
    public String name;

    public String deepLink;

    public String date;

    public String magazineName;

    public String feedDescription;

    public String issueId;

    public int sortOrder;

    public String coverUrl;

    public boolean isFree;

    public FeedItem(String id, String name, String deep_link, String date, String magazine_logo, String magazine_name,
                    String feed_description , String issue_id, int sortOrder, String feed_like, String cover,
                    boolean isFree) {
        // All string arguments are checked before any assignment, so a null in any one throws and
        // no object is made.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(deep_link, "deep_link");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(magazine_logo, "magazine_logo");
        Intrinsics.checkNotNullParameter(magazine_name, "magazine_name");
        Intrinsics.checkNotNullParameter(feed_description, "feed_description");
        Intrinsics.checkNotNullParameter(issue_id, "issue_id");
        Intrinsics.checkNotNullParameter(feed_like, "feed_like");
        Intrinsics.checkNotNullParameter(cover, "cover");

        this.name = name;
        this.deepLink = deep_link;
        this.date = date;
        this.magazineName = magazine_name;
        this.feedDescription = feed_description;
        this.issueId = issue_id;
        this.sortOrder = sortOrder;
        this.coverUrl = cover;
        this.isFree = isFree;
    }
}
