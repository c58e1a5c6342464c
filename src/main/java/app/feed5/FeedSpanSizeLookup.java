/*
 * Gives each item its span count in a grid and switches the manager to one column in list mode.
 */
package app.feed5;

import androidx.recyclerview.widget.GridLayoutManager;

import app.account.LocalePreferences;

public final class FeedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
	public final GridLayoutManager layoutManager;
	public final boolean firstSpansFull;

	public FeedSpanSizeLookup(GridLayoutManager manager, boolean enabled)
	{
		layoutManager = manager;
		firstSpansFull = enabled;
	}

	@Override
	public int getSpanSize(int pos)
	{
		int size;
		if (((LocalePreferences) LocalePreferences.holder.getInstance()).isListMode())
		{
			// setSpanCount runs again on every lookup while list mode is on.
			layoutManager.setSpanCount(1);
			size = 1;
		} else
		{
			// Position 0 spans 2 when firstSpansFull is set; every other item spans 1.
			size = 1 + (0 == pos && firstSpansFull ? 1 : 0);
		}
		return size;
	}
}
