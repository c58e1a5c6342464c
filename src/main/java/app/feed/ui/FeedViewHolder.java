/*
 * A view holder for article sections that keeps its root view and a settable adapter reference,
 * and inherits event posting from its base holder.
 */
package app.feed.ui;

import android.view.View;

import app.content.ArticleSection;

import app.feed2.BaseEventHolder;

public final class FeedViewHolder extends BaseEventHolder<ArticleSection> {
    public final View view;
    public FeedAdapter adapter;

    public FeedViewHolder(View v) {
        super(v);
        this.view = v;
    }
}
