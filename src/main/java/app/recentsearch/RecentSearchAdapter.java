/*
 * Binds a list of SearchQuery entries, held by reference, to single-line rows from
 * adapter_recent_search. Each bind gives the row an ActionClickListener built from the listener
 * and that row's SearchQuery, which forwards the search text on a tap. RecentSearchCallback is one
 * listener, posting the text as a SearchEvent.
 */
package app.recentsearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import app.dialogs.ActionClickListener;
import app.search.SearchQuery;

/**
 * Lists the user's recent searches, on the feed's recent-search row and on the Search tab. A click
 * passes the search text to the listener.
 */
public final class RecentSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<SearchQuery> searches;
    public final RecentSearchListener listener;

    public interface RecentSearchListener {
        void onQueryClick(String query);
    }

    public static final class RecentSearchViewHolder extends RecyclerView.ViewHolder {
        /**
         * Matches the default item view type 0: getItemViewType is not overridden, and
         * onCreateViewHolder ignores viewType.
         */
        public static final int VIEW_TYPE = 0;

        public RecentSearchViewHolder(View v) {
            super(v);
        }
    }

    public RecentSearchAdapter(ArrayList<SearchQuery> searches, RecentSearchListener listener) {
        this.searches = searches;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recent_search, parent, false);
        return new RecentSearchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchQuery search = searches.get(position);
        ((TextView) holder.itemView.findViewById(R.id.mTextView)).setText(search.query);
        // A new listener on each bind replaces the old one, so a recycled row reports the search
        // it shows now.
        holder.itemView.setOnClickListener(new ActionClickListener(listener, search));
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so an emptied list shows no rows once the adapter is notified.
        return searches.size();
    }
}
