/*
 * An event-capable holder for FeedSliderList rows that keeps a reference to the view it was
 * created with.
 */
package app.slider;

import android.view.View;

import app.feed.model.FeedSliderList;

import app.feed2.BaseEventHolder;

public final class LinkViewHolder extends BaseEventHolder<FeedSliderList> {

    public final View rootView;

    public LinkViewHolder(View v) {
        super(v);
        this.rootView = v;
    }
}
