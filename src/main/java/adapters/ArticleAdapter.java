/*
 * Feeds a RecyclerView with one row per FeedItem from a list the caller owns, using one row layout
 * for every position. onCreateViewHolder inflates the row, and onBindViewHolder fills it from the
 * item at that position and hands the shared ArticleListener to the bookmark and row click
 * handlers. getItemCount reads the list size live, so the list and the view stay in step only
 * while the caller notifies the adapter of changes.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bookmarks2.BookmarkClickListener;
import app.dialogs.ActionClickListener;
import app.ui.binding.ImageLoadingKt;

import com.belrinor.mundoplus.R;

import app.feed.FeedItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so each bind reads whatever the caller has put in the list by
     * then.
     */
    public final ArrayList<FeedItem> articles;
    /**
     * Not checked in the constructor, but onBindViewHolder rejects a null listener with an
     * exception, so it must be set before any row is bound.
     */
    public final ArticleListener listener;

    public interface ArticleListener {
        void onArticleBookmark(String value, int position, boolean selected, int flag);

        void onLinkClick(String link);
    }

    public static final class ArticleViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public final View itemView;

        public ArticleViewHolder(View v) {
            super(v);
            this.itemView = v;
        }
    }

    public ArticleAdapter(ArrayList<FeedItem> articles, ArticleListener listener) {
        Intrinsics.checkNotNullParameter(articles, "articles");
        this.articles = articles;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(parent, "<this>");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; viewType
        // is ignored since there is only one layout.
        View v = inflater.inflate(R.layout.adapter_article_list, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "from(context).inflate(la\u2026tRes, this, attachToRoot)");

        return new ArticleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
        Object obj = articles.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "articles[position]");

        FeedItem article = (FeedItem) obj;
        ArticleListener listener = this.listener;

        Intrinsics.checkNotNullParameter(article, "article");
        Intrinsics.checkNotNullParameter(listener, "listener");

        // Every view in the row is set again on each bind, so a recycled row never shows the
        // previous item's cover, text or bookmark state.
        View itemView = articleViewHolder.itemView;
        ImageView imageView = (ImageView) itemView.findViewById(R.id.mImageViewCoverList);
        Intrinsics.checkNotNullExpressionValue(imageView, "");

        ImageLoadingKt.loadMagazineImage$default(imageView, article.cover, R.drawable.placeholder_feed_explore_100, false, false, null, 28);

        ((TextView) itemView.findViewById(R.id.mTextViewMagazineName)).setText(article.magazineName);
        ((TextView) itemView.findViewById(R.id.mTextViewNameArticle)).setText(article.name);
        ((TextView) itemView.findViewById(R.id.mTextViewDescriptionArticle)).setText(article.feedDescription);
        ((TextView) itemView.findViewById(R.id.mTextViewDateArticle)).setText(article.date);

        ((ImageButton) itemView.findViewById(R.id.mImageButtonBookmarkArticle)).setSelected(article.isBookmarked);
        ((ImageButton) itemView.findViewById(R.id.mImageButtonBookmarkArticle)).setOnClickListener(new BookmarkClickListener(listener, article, position));

        // The bookmark button, whose selected state mirrors isBookmarked, gets its own handler
        // holding the position fixed at this bind. A tap anywhere else on the row goes to
        // ActionClickListener with the same listener and item.
        itemView.setOnClickListener(new ActionClickListener(listener, article));
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }
}
