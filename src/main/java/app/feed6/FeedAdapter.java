package app.feed6;

import com.belrinor.mundoplus.R;

import app.feed4.FeedAdapter.FeedListener;
import app.feed.FeedItem;
import app.account.LocalePreferences;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FeedAdapter extends app.feed4.FeedAdapter {
    public FeedAdapter(ArrayList<FeedItem> issueList, FeedListener listener) {
        super(issueList, listener);
    }

    /**
     * The layout id doubles as the view type. List mode overrides every language rule.
     */
    @Override
    public int getItemViewType(int position) {
        // Preferences are read on every call, so a mode or language change needs a full rebind.
        boolean listMode = ((LocalePreferences) LocalePreferences.Companion.requireInstance()).isListMode();
        // Used for any position the rules below do not match.
        int type = R.layout.adapter_feed_item_rectangle;
        if (listMode) {
            type = R.layout.adapter_feed_item_list;
        } else if (!Intrinsics.areEqual(((LocalePreferences) LocalePreferences.Companion.requireInstance()).getLanguage(), "mn")
                && !Intrinsics.areEqual(((LocalePreferences) LocalePreferences.Companion.requireInstance()).getLanguage(), "en")) {
            // Every third item is shown as a grid card.
            if (position % 3 == 0) {
                type = R.layout.adapter_feed_item_grid;
            }
        } else {
            // For "mn" and "en", all but the first two items of each group of six are blog cards.
            int slot = position % 6;
            // For example, positions 2–5 and 8–11 become blog cards.
            if (slot != 0 && slot != 1) {
                type = R.layout.adapter_feed_item_blog_card;
            }
        }
        return type;
    }
}
