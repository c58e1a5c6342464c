/*
 * Runs when the user confirms a bookmark delete. It queues a GET request naming the bookmark's id
 * and page number, with a callback that ignores the answer. It then removes the bookmark at the
 * stored position from the panel's list and redraws the adapter.
 */
package app.bookmarks2;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;
import com.belrinor.mundoplus.R;
import request.ApiRequest;
import queue.RequestQueue;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class DeleteClickListener implements DialogInterface.OnClickListener {
	public final BookmarksPanel panel;
	public final Bookmark bookmark;
	public final int position;

	public DeleteClickListener(BookmarksPanel panel, Bookmark bookmark, int position) {
		this.panel = panel;
		this.bookmark = bookmark;
		this.position = position;
	}

	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int which) {
		BookmarksPanel panel = this.panel;
		Bookmark bookmark = this.bookmark;
		int position = this.position;
		Intrinsics.checkNotNullParameter(panel, "this$0");
		Intrinsics.checkNotNullParameter(bookmark, "$bookmark");
		int bookmarkId = bookmark.bookmarkId;
		// Both query parameter names come from string resources. Example: bookmark id 41 on page 7
		// sends the values "41" and "7".
		Pair[] params = new Pair[2];
		String issueIdKey = panel.itemView.getContext().getString(R.string.issue_id_key);
		// The bookmark id is sent as the issue id, with the bookmarked page number.
		String issueId = String.valueOf(bookmarkId);
		params[0] = new Pair<>(issueIdKey, issueId);
		String pageNumberKey = panel.itemView.getContext().getString(R.string.page_number_key);
		params[1] = new Pair<>(pageNumberKey, String.valueOf(bookmark.pageNumber));
		HashMap map = MapsKt.hashMapOf(params);
		ApiRequest request = ApiClient.getInstance().newGetRequestWithParams("https://api.example/api/mnsp/v1/bookmark", map, "i");
		EmptyResultCallback callback = new EmptyResultCallback();
		request.responseType = 2;
		request.callback = callback;
		RequestQueue.getInstance().add(request);
		// Remove locally right away; the server response is not awaited.
		panel.bookmarks.remove(position);
		RecyclerView.Adapter adapter = panel.bookmarkAdapter;
		if (adapter == null) {
			Intrinsics.throwUninitializedPropertyAccessException("bookmarkAdapter");
			throw null;
		}
		// Rebinds every row, which also refreshes the positions captured by each row's delete
		// handler once later items have shifted down by one.
		adapter.notifyDataSetChanged();
	}
}
