package app.recentsearch;

import org.greenrobot.eventbus.EventBus;

import app.text.SearchEvent;

/**
 * A tapped recent search is posted as a SearchEvent, which the Search tab (SearchFragment.onSearch)
 * runs as a new search.
 */
public final class RecentSearchCallback implements RecentSearchAdapter.RecentSearchListener {
    @Override
    public void onQueryClick(String query) {
        EventBus.getDefault().post(new SearchEvent(query));
    }
}
