/*
 * Connects bookmark row events to the panel. A deep-link tap is handed to the panel's
 * openDeepLink. A delete tap opens a yes/no dialog: yes runs DeleteClickListener for that bookmark
 * and position, and no only dismisses.
 */
package app.bookmarks2;

import android.app.AlertDialog;

import com.belrinor.mundoplus.R;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarkActions implements BookmarkAdapter.BookmarkListener {
    public final BookmarksPanel panel;

    public BookmarkActions(BookmarksPanel panel) {
        this.panel = panel;
    }

    @Override // app.bookmarks2.BookmarkAdapter.BookmarkListener
    public final void onDeepLinkClick(String deepLink) {
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        panel.openDeepLink(deepLink);
    }

    // Asks for confirmation before deleting the bookmark.
    @Override // app.bookmarks2.BookmarkAdapter.BookmarkListener
    public final void onDeleteClick(Bookmark bookmark, int position) {
        BookmarksPanel panel = this.panel;
        // Throws NullPointerException before any dialog is built when these actions were created
        // without a panel.
        Objects.requireNonNull(panel);
        // The confirmation text is the are_you_sure_about_delete string formatted with the
        // bookmark's title; the dialog's context comes from the panel's row view.
        new AlertDialog.Builder(panel.itemView.getContext())
                .setMessage(panel.itemView.getContext().getString(R.string.are_you_sure_about_delete, bookmark.title))
                .setPositiveButton(panel.itemView.getContext().getText(R.string.yes), new DeleteClickListener(panel, bookmark, position))
                .setNegativeButton(panel.itemView.getContext().getText(R.string.no), DismissClickListener.INSTANCE).create().show();
    }
}
