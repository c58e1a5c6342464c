/*
 * Returns a layout resource id as each feed item's view type, chosen from the current locale
 * preferences.
 */
package app.feed5;

import com.belrinor.mundoplus.R;

import app.account.LocalePreferences;
import app.feed.FeedItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FeedAdapter extends app.feed4.FeedAdapter
{
	public FeedAdapter(ArrayList<FeedItem> feedList, app.feed4.FeedAdapter.FeedListener listener)
	{
		super(feedList, listener);
	}

	@Override
	public int getItemViewType(int pos)
	{
		int layout;
		// List mode overrides everything else; otherwise the layout depends on both the language
		// and the position.
		if (((LocalePreferences) LocalePreferences.holder.getInstance()).isListMode())
		{
			layout = R.layout.adapter_feed_item_list;
		} else
		if (Intrinsics.areEqual(((LocalePreferences) LocalePreferences.holder.getInstance()).getLanguage(), "mn") || Intrinsics.areEqual(((LocalePreferences) LocalePreferences.holder.getInstance()).getLanguage(), "en"))
		{
			// Every third position starting at 0 gets the grid layout. For example, positions 0, 3
			// and 6 are grid, while 1, 2, 4 and 5 get blog cards for "mn" or "en" and rectangles
			// for any other language.
			if (0 != pos % 3)
			{
				layout = R.layout.adapter_feed_item_blog_card;
			} else
			{
				layout = R.layout.adapter_feed_item_grid;
			}
		} else
		{
			if (0 != pos % 3)
			{
				layout = R.layout.adapter_feed_item_rectangle;
			} else
			{
				layout = R.layout.adapter_feed_item_grid;
			}
		}
		return layout;
	}
}
