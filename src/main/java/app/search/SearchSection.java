package app.search;

import java.util.ArrayList;

import r4.d_2;

public final class SearchSection
{
	public final String title;
	public final ArrayList<SearchQuery> items;

	public SearchSection(String str, ArrayList<SearchQuery> items)
	{
		d_2.m(str, "title");
		d_2.m(items, "items");

		title = str;
		// The list is kept by reference, so later changes to it show up here.
		this.items = items;
	}
}
