/*
 * Holds a grid card row; FeedAdapter resets article and listener on each bind, and a ClickAction
 * given this holder handles taps on the row.
 */
package app.feed4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.FeedItem;
import app.ui.events.ClickAction;

public final class GridViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final View view;
    public FeedItem article;
    public FeedAdapter.FeedListener listener;
    public GridViewHolder(View v) {
        super(v);
        this.view = v;
        v.setOnClickListener(new ClickAction(this));
    }
}
