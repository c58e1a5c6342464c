/*
 * Flips an article's bookmark flag when its bookmark button is tapped, shows the new state on the
 * button and reports it to the feed listener. FeedAdapter creates one per bind, passing the button
 * it found by mImageButtonBookmark, the row's article, its listener and a number for the layout.
 * Every mode takes the same three steps: select the button, flip isBookmarked, notify.
 */
package app.feed4;

import android.view.View;
import android.widget.ImageButton;

import com.belrinor.mundoplus.R;

import app.feed.FeedItem;

/**
 * Toggles an article's bookmark on click. mode names the layout that created it: 0 blog card, 1
 * grid, 2 list, anything else rectangle. The article's isBookmarked field holds the bookmark state.
 */
public final class BookmarkClickListener implements View.OnClickListener {
    /**
     * FeedAdapter passes 3 for the rectangle card, which lands in the default branch.
     */
    public final int mode;
    public final ImageButton button;
    public final FeedItem article;
    public final FeedAdapter.FeedListener listener;
    @Override
    public final void onClick(View v) {
        // Worked through for any mode: with isBookmarked false the button becomes selected,
        // isBookmarked becomes true and onBookmarkChanged receives true; a second tap reverses all
        // three.
        switch (mode) {
            case 0: {
                ImageButton imageButton = button;
                FeedItem feedItem = article;
                FeedAdapter.FeedListener feedListener = listener;
                // The button is set to the new state before isBookmarked flips, so both end up equal.
                imageButton.setSelected(!feedItem.isBookmarked);
                boolean bookmarked = !feedItem.isBookmarked;
                feedItem.isBookmarked = bookmarked;
                // A null listener is allowed and the flag still flips locally; the second argument
                // is the article's own index field, not the adapter position.
                if (feedListener != null) feedListener.onBookmarkChanged(feedItem.issueId, feedItem.index, bookmarked);
                return;
            }
            case 1: {
                ImageButton imageButton = button;
                FeedItem feedItem = article;
                FeedAdapter.FeedListener feedListener = listener;
                int x = GridViewHolder.viewType;
                ((ImageButton) imageButton.findViewById(R.id.mImageButtonBookmark)).setSelected(!feedItem.isBookmarked);
                boolean bookmarked = !feedItem.isBookmarked;
                feedItem.isBookmarked = bookmarked;
                if (feedListener != null) feedListener.onBookmarkChanged(feedItem.issueId, feedItem.index, bookmarked);
                return;
            }
            case 2: {
                ImageButton imageButton = button;
                FeedItem feedItem = article;
                FeedAdapter.FeedListener feedListener = listener;
                int x = ListViewHolder.viewType;
                ((ImageButton) imageButton.findViewById(R.id.mImageButtonBookmark)).setSelected(!feedItem.isBookmarked);
                boolean bookmarked = !feedItem.isBookmarked;
                feedItem.isBookmarked = bookmarked;
                if (feedListener != null) feedListener.onBookmarkChanged(feedItem.issueId, feedItem.index, bookmarked);
                return;
            }
            default: {
                ImageButton imageButton = button;
                FeedItem feedItem = article;
                FeedAdapter.FeedListener feedListener = listener;
                int x = RectangleViewHolder.viewType;
                ((ImageButton) imageButton.findViewById(R.id.mImageButtonBookmark)).setSelected(!feedItem.isBookmarked);
                boolean bookmarked = !feedItem.isBookmarked;
                feedItem.isBookmarked = bookmarked;
                if (feedListener != null) feedListener.onBookmarkChanged(feedItem.issueId, feedItem.index, bookmarked);
                return;
            }
        }
    }
    /**
     * The article is held by reference, so the flip shows up in the adapter's list and on the next
     * bind.
     */
    public BookmarkClickListener(ImageButton imageButton, FeedItem feedItem, FeedAdapter.FeedListener feedListener, int i) {
        this.mode = i;
        this.button = imageButton;
        this.article = feedItem;
        this.listener = feedListener;
    }
}
