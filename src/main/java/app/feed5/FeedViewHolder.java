/*
 * View holder for an article section that keeps its root view and a feed adapter that can be
 * replaced.
 */
package app.feed5;

import android.view.View;

import app.feed2.BaseEventHolder;

import articles.ArticleSection;

public final class FeedViewHolder extends BaseEventHolder<ArticleSection>
{
	public static final int VIEW_TYPE = 0;
	public final View rootView;
	public FeedAdapter adapter;

	public FeedViewHolder(View view)
	{
		super(view);
		rootView = view;
	}
}
