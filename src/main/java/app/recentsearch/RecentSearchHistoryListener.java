package app.recentsearch;

import network.ResponseCallback;

import org.json.JSONObject;

import response.ApiResponse;

/**
 * Answer of the Clear label of the feed's recent-search row (ClickAction kind 12): empties the
 * row's searches and redraws it. Failures are ignored, so the searches stay in place.
 */
public final class RecentSearchHistoryListener implements ResponseCallback {
    public final RecentSearchViewHolder holder;

    public RecentSearchHistoryListener(RecentSearchViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(JSONObject json) {
        if (holder.searches != null) holder.searches.clear();
        if (holder.adapter != null) holder.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ApiResponse apiResponse) {
    }
}
