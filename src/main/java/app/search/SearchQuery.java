package app.search;

import r4.d_2;

public final class SearchQuery
{
	/**
	 * Not final: the search text can be replaced after construction.
	 */
	public String query;

	public SearchQuery(int id, String search)
	{
		d_2.m(search, "search");
		query = search;
	}
}
