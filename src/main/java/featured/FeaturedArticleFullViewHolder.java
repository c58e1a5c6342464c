package featured;

import android.view.View;

import app.feed2.BaseEventHolder;

/**
 * The "featured-article-full" row. A tap on its cover posts the article's deep link.
 */
public final class FeaturedArticleFullViewHolder extends BaseEventHolder<FeaturedArticleFull> {
    public static final int VIEW_TYPE = 0;

    public FeaturedArticleFullViewHolder(View itemView) {
        super(itemView);
    }
}
