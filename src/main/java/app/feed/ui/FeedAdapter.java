/*
 * Chooses the layout for each feed position by reading the shared locale preferences on every
 * call, so a change in mode or language applies to items bound after it.
 */
package app.feed.ui;

import com.belrinor.mundoplus.R;

import app.account.LocalePreferences;

import app.feed.FeedItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FeedAdapter extends app.feed4.FeedAdapter {

    public FeedAdapter(ArrayList<FeedItem> feedItems, app.feed4.FeedAdapter.FeedListener feedListener) {
        super(feedItems, feedListener);
    }

    @Override
    public int getItemLayout(int position) {
        int i = R.layout.adapter_feed_item_grid;
        // List mode overrides everything else, so language and position are never checked.
        if (((LocalePreferences) LocalePreferences.Companion.requireInstance()).isListMode()) {
            return R.layout.adapter_feed_item_list;
        }
        // For "mn" and "en" the layouts repeat every six positions: remainder 0 gives grid, 1
        // gives rectangle, and 2 to 5 give blog card. For example, position 7 has remainder 1 and
        // gets the rectangle. FeedSpanSizeLookup gives remainders 0 and 1 two spans in mixed
        // layout.
        if (Intrinsics.areEqual(((LocalePreferences) LocalePreferences.Companion.requireInstance()).getLanguage(), "mn") || Intrinsics.areEqual(((LocalePreferences) LocalePreferences.Companion.requireInstance()).getLanguage(), "en")) {
            int remainder = position % 6;
            if (remainder == 1) {
                i = R.layout.adapter_feed_item_rectangle;
            } else {
                if (remainder == 0) {
                    return i;
                }
                return R.layout.adapter_feed_item_blog_card;
            }
        } else {
            // Other languages repeat every three positions: multiples of three get grid, and the
            // rest get rectangle.
            if (position % 3 == 0) {
                return i;
            } else {
                i = R.layout.adapter_feed_item_rectangle;
            }
        }
        return i;
    }
}
