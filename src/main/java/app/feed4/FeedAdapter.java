/*
 * Binds a list of feed articles to RecyclerView rows in one of four card layouts. getItemViewType
 * returns a layout resource id from getItemLayout, onCreateViewHolder inflates that layout and
 * picks the matching holder, and onBindViewHolder fills the holder's images, texts and bookmark
 * button from the article at that position. Bookmark taps go through BookmarkClickListener, which
 * flips the article's isBookmarked in place and reports to the shared FeedListener.
 */
package app.feed4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import app.feed.FeedItem;
import app.ui.binding.ImageLoadingKt;
import app.ui.promo.PromoViewHolder;
import views.LayoutInflaters;

import java.util.ArrayList;

/**
 * RecyclerView adapter for feed articles. The view type is the item's layout
 * resource id; each layout has its own view holder, and every holder gets a
 * bookmark toggle bound to the article and the listener.
 */
public abstract class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; positions index into it directly, so the list must not change
     * without a matching notify call on the adapter.
     */
    public final ArrayList<FeedItem> articles;

    /**
     * Handed to every holder and bookmark listener; BookmarkClickListener skips the call when it
     * is null.
     */
    public final FeedListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is used as the layout resource to inflate; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflaters.inflateChecked(parent, "parent", viewType, parent, false,
            "from(context).inflate(la\u2026tRes, this, attachToRoot)");
        switch (viewType) {
            case R.layout.adapter_feed_item_grid: return new GridViewHolder(view);
            case R.layout.adapter_feed_item_list: return new ListViewHolder(view);
            case R.layout.adapter_feed_item_blog_card: return new BlogCardViewHolder(view);
            case R.layout.adapter_feed_item_rectangle: return new RectangleViewHolder(view);
            // Any layout id not listed, including one a subclass returns from getItemLayout, gets
            // a PromoViewHolder, which onBindViewHolder leaves unbound.
            default: return new PromoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Throws IndexOutOfBoundsException if articles shrank without the adapter being told.
        FeedItem article = articles.get(position);
        FeedItem item = article;
        if (holder instanceof GridViewHolder) {
            FeedListener listener = this.listener;
            ((GridViewHolder) holder).article = item;
            ((GridViewHolder) holder).listener = listener;
            View view = ((GridViewHolder) holder).view;
            ImageView logoView = view.findViewById(R.id.mImageViewLogo);
            // The last argument is the mask of parameters left at their default values.
            ImageLoadingKt.loadLogoImage(logoView, item.magazineLogo, R.drawable.placeholder_logo_1x2, false, false, null, 24);
            ImageView coverView = view.findViewById(R.id.mImageViewCover);
            ImageLoadingKt.loadMagazineImage(coverView, item.cover, R.drawable.placeholder_feed_explore_100, false, false, null, 28);
            ((TextView) view.findViewById(R.id.mTextViewName)).setText(item.name);
            ((TextView) view.findViewById(R.id.mTextViewDate)).setText(item.date);
            ImageButton imageButton = view.findViewById(R.id.mImageButtonBookmark);
            // isBookmarked is the bookmark state: selected means bookmarked, matching the toggle in
            // BookmarkClickListener.
            imageButton.setSelected(item.isBookmarked);
            // A fresh listener replaces the previous one on every bind, so a recycled button never
            // toggles the article it showed before; 1 is the grid mode.
            imageButton.setOnClickListener(new BookmarkClickListener(imageButton, item, listener, 1));
            return;
        } else if (holder instanceof ListViewHolder) {
            FeedListener listener = this.listener;
            ((ListViewHolder) holder).article = item;
            ((ListViewHolder) holder).listener = listener;
            View view = ((ListViewHolder) holder).view;
            // The list row has no logo and uses its own List-suffixed view ids, adding magazine
            // name and description.
            ImageView coverView = view.findViewById(R.id.mImageViewCoverList);
            ImageLoadingKt.loadMagazineImage(coverView, item.cover, R.drawable.placeholder_feed_explore_100, false, false, null, 28);
            ((TextView) view.findViewById(R.id.mTextViewMagazineNameList)).setText(item.magazineName);
            ((TextView) view.findViewById(R.id.mTextViewNameList)).setText(item.name);
            ((TextView) view.findViewById(R.id.mTextViewDescriptionList)).setText(item.feedDescription);
            ((TextView) view.findViewById(R.id.mTextViewDateList)).setText(item.date);
            ImageButton imageButton = view.findViewById(R.id.mImageButtonBookmark);
            imageButton.setSelected(item.isBookmarked);
            imageButton.setOnClickListener(new BookmarkClickListener(imageButton, item, listener, 2));
            return;
        } else if (holder instanceof BlogCardViewHolder) {
            FeedListener listener = this.listener;
            ((BlogCardViewHolder) holder).article = item;
            ((BlogCardViewHolder) holder).listener = listener;
            View view = ((BlogCardViewHolder) holder).view;
            // The blog card shows its logo in mImageViewLogoRectangle and has no date text.
            ImageView logoView = view.findViewById(R.id.mImageViewLogoRectangle);
            ImageLoadingKt.loadLogoImage(logoView, item.magazineLogo, R.drawable.placeholder_logo_1x2, false, false, null, 24);
            ImageView coverView = view.findViewById(R.id.mImageViewCover);
            ImageLoadingKt.loadMagazineImage(coverView, item.cover, R.drawable.placeholder_feed_explore_100, false, false, null, 28);
            ((TextView) view.findViewById(R.id.mTextViewName)).setText(item.name);
            ImageButton imageButton = view.findViewById(R.id.mImageButtonBookmark);
            imageButton.setSelected(item.isBookmarked);
            imageButton.setOnClickListener(new BookmarkClickListener(imageButton, item, listener, 0));
            return;
        } else if (holder instanceof RectangleViewHolder) {
            FeedListener listener = this.listener;
            ((RectangleViewHolder) holder).article = item;
            ((RectangleViewHolder) holder).listener = listener;
            View view = ((RectangleViewHolder) holder).view;
            ImageView logoView = view.findViewById(R.id.mImageViewLogo);
            ImageLoadingKt.loadLogoImage(logoView, item.magazineLogo, R.drawable.placeholder_logo_1x2, false, false, null, 24);
            ImageView coverView = view.findViewById(R.id.mImageViewCover);
            // Only the rectangle card uses the rectangle placeholder for its cover.
            ImageLoadingKt.loadMagazineImage(coverView, item.cover, R.drawable.placeholder_rectangle, false, false, null, 28);
            ((TextView) view.findViewById(R.id.mTextViewName)).setText(item.name);
            ((TextView) view.findViewById(R.id.mTextViewDate)).setText(item.date);
            ImageButton imageButton = view.findViewById(R.id.mImageButtonBookmark);
            imageButton.setSelected(item.isBookmarked);
            // Mode 3 is not a named case in BookmarkClickListener, so it takes the default branch.
            imageButton.setOnClickListener(new BookmarkClickListener(imageButton, item, listener, 3));
            return;
        }
    }

    /**
     * The layout of the row at position, which is also its view type. Subclasses choose it by
     * overriding this or getItemViewType; this base gives every row the grid card.
     */
    public int getItemLayout(int position) {
        // With only this base, getItemViewType is the grid layout for every position, so
        // onCreateViewHolder always builds GridViewHolder.
        return R.layout.adapter_feed_item_grid;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder's switch depends on this being a layout resource id, since it
        // inflates the value directly.
        return getItemLayout(position);
    }

    @Override
    public int getItemCount() { return articles.size(); }

    public FeedAdapter(ArrayList<FeedItem> articles, FeedListener listener) {
        this.articles = articles;
        this.listener = listener;
    }

    /**
     * Callbacks from the feed to its host; onBookmarkChanged fires after the article's flag has
     * already flipped.
     */
    public interface FeedListener {
        void onArticleOpened(String url);
        /**
         * position receives the article's index field, not the adapter position, and isBookmarked
         * the new state.
         */
        void onBookmarkChanged(String issueId, int position, boolean isBookmarked);
    }
}
