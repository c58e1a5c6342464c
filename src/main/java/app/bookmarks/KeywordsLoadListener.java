/*
 * Fills the search screen's keyword list from a JSON array reply and shows or hides the keyword
 * section to match. An error or an empty array hides the section. A non-empty array replaces the
 * contents of fragment.keywords in order, notifies the adapter and then shows the section.
 */
package app.bookmarks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;

import app.databinding.BookmarksBinding;
import response.ApiResponse;
import feed.Keyword;
import kotlin.jvm.internal.Intrinsics;

public final class KeywordsLoadListener implements network.ArrayResponseCallback {
	public final SearchFragment fragment;

	@Override
	public void onError(ApiResponse error) {
		BookmarksBinding binding = fragment.binding;
		Intrinsics.checkNotNull(binding);
		binding.keywordsLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(JSONArray response) {
		Intrinsics.checkNotNullParameter(response, "response");

		// An empty reply only hides the section and leaves the keywords already in the list as
		// they were.
		if (response.length() == 0) {
			BookmarksBinding binding = fragment.binding;
			Intrinsics.checkNotNull(binding);
			binding.keywordsLayout.setVisibility(View.GONE);
		} else {
			fragment.keywords.clear();

			int length = response.length();

			if (length > 0) {
				int i = 0;
				while (true) {
					int i2 = i + 1;
					ArrayList<Keyword> arrayList = fragment.keywords;
					// Each element becomes one Keyword, so ["ai","space"] gives two keywords in
					// that order. optString turns a non-string element into its string form.
					String optString = response.optString(i);
					Intrinsics.checkNotNullExpressionValue(optString, "response.optString(i)");
					arrayList.add(new Keyword(optString));
					if (i2 >= length) {
						break;
					}
					i = i2;
				}
			}

			// The adapter is notified only after the list is fully rebuilt. With a null adapter
			// the list is still updated but not redrawn.
			RecyclerView.Adapter adapter = fragment.keywordAdapter;

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			BookmarksBinding binding = fragment.binding;

			Intrinsics.checkNotNull(binding);

			binding.keywordsLayout.setVisibility(View.VISIBLE);
		}
	}

	public KeywordsLoadListener(SearchFragment fragment) {
		this.fragment = fragment;
	}
}
