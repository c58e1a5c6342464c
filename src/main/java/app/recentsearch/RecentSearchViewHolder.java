package app.recentsearch;

import android.view.View;

import app.feed2.BaseEventHolder;

import java.util.ArrayList;

import app.search.SearchQuery;
import app.search.SearchSection;

/**
 * The feed's recent-search row (viewholder_recent_search): FeedAdapter fills searches and adapter
 * on bind, and its Clear label runs ClickAction kind 12.
 */
public final class RecentSearchViewHolder extends BaseEventHolder<SearchSection> {
    public ArrayList<SearchQuery> searches;
    public RecentSearchAdapter adapter;

    public RecentSearchViewHolder(View view) {
        super(view);
    }
}
