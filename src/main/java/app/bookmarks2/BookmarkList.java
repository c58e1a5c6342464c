/*
 * Pairs a section title with its list of bookmarks; both must be non-null. The no-argument form
 * gives an empty title and a new empty list.
 */
package app.bookmarks2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarkList {
	public final String title;
	public final ArrayList<Bookmark> bookmarks;

	public BookmarkList() {
		this("", new ArrayList());
	}

	public BookmarkList(String title, ArrayList<Bookmark> bookmarks) {
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(bookmarks, "bookmarks");
		this.title = title;
		this.bookmarks = bookmarks;
	}
}
