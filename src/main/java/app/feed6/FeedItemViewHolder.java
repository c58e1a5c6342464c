/*
 * View holder for magazine sections. It keeps its item view in a field and holds an adapter
 * reference that stays null until something assigns it.
 */
package app.feed6;

import android.view.View;

import app.feed2.BaseEventHolder;
import app.magazine.MagazineSection;

public final class FeedItemViewHolder extends BaseEventHolder<MagazineSection> {
    public static final int viewType = 0;

    public FeedItemViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
    }

    public FeedAdapter adapter;

    public final View view;
}
