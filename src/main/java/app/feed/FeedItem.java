package app.feed;

import kotlin.jvm.internal.Intrinsics;

/**
 * One feed entry. Every string argument passes the same check before any field is set, so a
 * rejected argument leaves no partly built object. index and isBookmarked are stored as given, unchecked.
 */
public final class FeedItem {

	public String name;

	public String deepLink;

	public String date;

	public String magazineLogo;

	public String magazineName;

	public String feedDescription;

	public String issueId;

	public int index;

	public boolean isBookmarked;

	public String cover;


	public FeedItem(String id, String name, String deep_link, String date,
							  String magazine_logo, String magazine_name, String feed_description,
							  String issue_id, int index, String feed_like, String cover,
							  boolean isBookmarked) {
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
		this.magazineLogo = magazine_logo;
		this.magazineName = magazine_name;
		this.feedDescription = feed_description;
		this.issueId = issue_id;
		this.index = index;
		this.cover = cover;
		this.isBookmarked = isBookmarked;
	}
}
