/*
 * Titled group of search queries; both title and list must be non-null, and the list is kept by
 * reference.
 */
package app.search;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SearchSection
{
	public final String title;
	public final ArrayList<SearchQuery> items;

	public SearchSection(String str, ArrayList<SearchQuery> items)
	{
		Intrinsics.checkNotNullParameter(str, "title");
		Intrinsics.checkNotNullParameter(items, "items");

		title = str;
		this.items = items;
	}
}
