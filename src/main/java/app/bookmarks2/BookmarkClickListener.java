/*
 * One click-handler type serves bookmark, provider, notification and article rows. Each
 * constructor records a kind number and stores its listener and item in plain Object fields.
 * onClick switches on that kind and casts both fields back to the matching types before calling
 * the listener. The casts hold only because each kind is set by exactly one constructor, so a new
 * row type needs its own constructor, kind value and case.
 */
package app.bookmarks2;

import android.view.View;

import adapters.ArticleAdapter;
import app.download.NotificationAdapter;
import app.model.notification.NotificationItem;
import app.provider.ProviderInfo;
import app.feed.FeedItem;
import kotlin.jvm.internal.Intrinsics;
import linkedaccounts.ProviderAdapter;

// Shared row click handler; kind selects bookmark (0), provider (1) or article (2) rows.
public final class BookmarkClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Typed as Object so one field can hold any of the four listener interfaces. Kinds 0 and 1
     * tolerate null here, but kinds 2 and 3 need a listener when clicked.
     */
    public final Object listener;
    public final Object item;
    /**
     * The adapter position at construction time; notification rows always get 0.
     */
    public final int position;

    public BookmarkClickListener(ArticleAdapter.ArticleListener listener, FeedItem feedItem, int position) {
        this.kind = 2;
        this.listener = listener;
        this.item = feedItem;
        this.position = position;
    }

    public BookmarkClickListener(BookmarkAdapter.BookmarkListener bookmarkListener, Bookmark bookmark, int position) {
        this.kind = 0;
        this.listener = bookmarkListener;
        this.item = bookmark;
        this.position = position;
    }

    public BookmarkClickListener(ProviderAdapter.OnProviderActionListener onProviderActionListener, ProviderInfo providerInfo, int position) {
        this.kind = 1;
        this.listener = onProviderActionListener;
        this.item = providerInfo;
        this.position = position;
    }

    /**
     * Notification rows use kind 3; the row view is not kept.
     */
    public BookmarkClickListener(View view, NotificationAdapter.OnNotificationClickListener listener, NotificationItem notification) {
        this.kind = 3;
        this.listener = listener;
        this.item = notification;
        this.position = 0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any kind other than 0, 1 or 3 takes the article branch.
        switch (this.kind) {
            case 0:
                BookmarkAdapter.BookmarkListener bookmarkListener = (BookmarkAdapter.BookmarkListener) this.listener;
                Bookmark bookmark = (Bookmark) this.item;
                int bookmarkPosition = this.position;
                Intrinsics.checkNotNullParameter(bookmark, "$bookmark");
                // A bookmark row bound with a null listener ignores the click instead of failing.
                if (bookmarkListener != null) {
                    bookmarkListener.onDeleteClick(bookmark, bookmarkPosition);
                    return;
                }
                return;
            case 1:
                ProviderAdapter.OnProviderActionListener onProviderActionListener = (ProviderAdapter.OnProviderActionListener) this.listener;
                ProviderInfo providerInfo = (ProviderInfo) this.item;
                int providerPosition = this.position;
                int providerViewType = ProviderAdapter.ProviderViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(providerInfo, "$provider");
                if (onProviderActionListener != null) {
                    // Passes the provider's name, its verified flag and the position. Example:
                    // provider "x", verified true, position 2 gives onProviderAction("x", true,
                    // 2).
                    onProviderActionListener.onProviderAction(providerInfo.providerName, providerInfo.verified, providerPosition);
                    return;
                }
                return;
            case 3:
                NotificationItem notification = (NotificationItem) this.item;
                ((NotificationAdapter.OnNotificationClickListener) this.listener).onNotificationOpened(notification.id, notification.deeplink);
                return;
            default:
                ArticleAdapter.ArticleListener articleListener = (ArticleAdapter.ArticleListener) this.listener;
                FeedItem feedItem = (FeedItem) this.item;
                int articlePosition = this.position;
                int articleViewType = ArticleAdapter.ArticleViewHolder.VIEW_TYPE;
                // Unlike kinds 0 and 1, a null article listener or feed item makes the click throw
                // rather than be skipped.
                Intrinsics.checkNotNullParameter(articleListener, "$listener");
                Intrinsics.checkNotNullParameter(feedItem, "$article");
                // Sends the article's issueId, index and isBookmarked flag with the bound position.
                articleListener.onArticleBookmark(feedItem.issueId, feedItem.index, feedItem.isBookmarked, articlePosition);
                return;
        }
    }
}
