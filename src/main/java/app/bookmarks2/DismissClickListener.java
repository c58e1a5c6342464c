package app.bookmarks2;

import android.content.DialogInterface;

/**
 * Closes the dialog and does nothing else. It holds no state, so the one shared INSTANCE serves
 * every delete dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
	public static final DismissClickListener INSTANCE = new DismissClickListener();

	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int which) {
		int code = BookmarksPanel.DEFAULT_CODE;
		dialogInterface.dismiss();
	}
}
