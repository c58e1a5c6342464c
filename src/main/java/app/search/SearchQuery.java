/*
 * Holds a non-null search string; the id argument is not stored.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;

public final class SearchQuery
{
	public String query;

	public SearchQuery(int id, String search)
	{
		Intrinsics.checkNotNullParameter(search, "search");
		query = search;
	}
}
