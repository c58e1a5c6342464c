package app.bookmarks2;

import android.view.View;

import app.feed2.BaseEventHolder;

import java.util.ArrayList;

public final class BookmarksPanel extends BaseEventHolder<BookmarkList> {
	public static final int DEFAULT_CODE = 0;

	public final View view;
	/**
	 * Starts empty and is never null; DeleteClickListener removes items from it.
	 */
	public ArrayList<Bookmark> bookmarks = new ArrayList<>();
	/**
	 * Stays null until assigned after construction.
	 */
	public BookmarkAdapter bookmarkAdapter;

	public BookmarksPanel(View view) {
		super(view);
		this.view = view;
	}

	/** A tap on a bookmark opens its link: posted for the screen's host to open. */
	public final void openDeepLink(String deepLink) {
		postStringEvent(deepLink);
	}
}
