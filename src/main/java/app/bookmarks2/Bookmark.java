package app.bookmarks2;

import app.analytics.ArgChecker;

public final class Bookmark {
	
	public final int bookmarkId;
	public final String imageUrl;
	public final String title;
	public final String subTitle;
	public final String deepLink;
	/** The bookmarked page of the issue, which a delete names. */
	public final int pageNumber;

	/**
	 * Gives id 0 and empty strings for every text field.
	 */
	public Bookmark() {
		this(0, 0, "", "", "", "");
	}
	
	/**
	 * nodeId is the bookmarked page number.
	 */
	public Bookmark(int bookmarkId, int nodeId, String imageUrl, String title, String subTitle, String deepLink) {
		ArgChecker.checkNotNullPairs(imageUrl, "image", title, "title", subTitle, "subTitle", deepLink, "deepLink");
		this.bookmarkId = bookmarkId;
		this.imageUrl = imageUrl;
		this.title = title;
		this.subTitle = subTitle;
		this.deepLink = deepLink;
		this.pageNumber = nodeId;
	}
	
}
