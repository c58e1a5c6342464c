/*
 * Handles clicks and bookmark toggles in the reader's page list. A page click scrolls the
 * activity's pager to that position and marks only that page as selected in the chapter list. It
 * then refreshes both page adapters, sets the bookmark and like icons and labels from that page's
 * flags, and finally stores the position as chapterIndex. A bookmark change calls the activity's
 * add or remove method and copies the new flag onto the page at the given position.
 */
package publication;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.lockedPublication.views.WebViewPager;
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

import java.util.ArrayList;

import pages.PageAdapter;
import app.reader.BookPage;
import app.reader.BookState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class LikePagerListener implements PageAdapter.PageClickListener {
    public final PublicationActivity activity;

    @Override
    public Unit onPageClick(int position) {
        ((WebViewPager) this.activity.findViewById(R.id.mWebViewPager)).setCurrentItem(position, true);
        BookState state = this.activity.publicationData;
        if (state != null) {
            Iterable chapters = state.chapters;
            if (chapters != null) {
                int index = 0;
                // only the page at the clicked position is flagged
                for (Object item : chapters) {
                    int nextIndex = index + 1;
                    // The check catches int wraparound on a list longer than Integer.MAX_VALUE.
                    // With three pages and position 1, the flags become false, true, false.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    ((BookPage) item).isSelected = index == position;
                    index = nextIndex;
                }
            }
        }

        // Both adapters are notified so that their rows show the new isSelected flags; an adapter
        // that is null is skipped.
        RecyclerView.Adapter adapter = this.activity.pagesListAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        adapter = this.activity.pagesAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        ArrayList<BookPage> pages;
        BookPage page;

        ImageView bookmarkIcon = (ImageView) this.activity.findViewById(R.id.mImageViewBookmarkIcon);
        BookState bookmarkState = this.activity.publicationData;
        boolean bookmarked;
        // Null data or a null chapter list fall back to not bookmarked, but a position outside the
        // list makes get throw IndexOutOfBoundsException.
        if (bookmarkState != null && (pages = bookmarkState.chapters) != null && (page = pages.get(position)) != null) {
            bookmarked = page.isBookmarked;
        } else {
            bookmarked = false;
        }
        bookmarkIcon.setSelected(bookmarked);

        TextView bookmarkText = (TextView) this.activity.findViewById(R.id.mTextViewBookmarkText);
        BookState bookmarkTextState = this.activity.publicationData;
        boolean showBookmarked = bookmarkTextState != null && (pages = bookmarkTextState.chapters) != null
                && (page = pages.get(position)) != null && page.isBookmarked;
        // The label checks the same isBookmarked flag as the icon, so it switches between the
        // bookmarked text and the plain bookmark text.
        bookmarkText.setText(showBookmarked ? this.activity.getString(R.string.page_bookmarked) : this.activity.getString(R.string.bookmark));

        ImageView likeIcon = (ImageView) this.activity.findViewById(R.id.mImageViewLikeIcon);
        BookState likeState = this.activity.publicationData;
        boolean liked;
        if (likeState != null && (pages = likeState.chapters) != null && (page = pages.get(position)) != null) {
            liked = page.isLiked;
        } else {
            liked = false;
        }
        likeIcon.setSelected(liked);

        TextView likeText = (TextView) this.activity.findViewById(R.id.mTextViewLikeText);
        BookState likeTextState = this.activity.publicationData;
        boolean showLiked = likeTextState != null && (pages = likeTextState.chapters) != null
                && (page = pages.get(position)) != null && page.isLiked;
        // The like icon and label follow the same pattern, reading isLiked instead of
        // isBookmarked.
        likeText.setText(showLiked ? this.activity.getString(R.string.liked) : this.activity.getString(R.string.like));

        // Set only after every view reflects the new page.
        this.activity.chapterIndex = position;
        return Unit.INSTANCE;
    }

    @Override
    public void onBookmarkChanged(int bookmarkId, boolean bookmarked, int position) {
        PublicationActivity currentActivity = this.activity;
        if (bookmarked) {
            // The server-side add or remove runs first, whether or not local page data exists.
            currentActivity.addBookmark(bookmarkId);
        } else {
            currentActivity.removeBookmark(bookmarkId);
        }

        BookState state = this.activity.publicationData;
        BookPage page = null;
        if (state != null) {
            ArrayList<BookPage> chapters = state.chapters;
            if (chapters != null) {
                page = chapters.get(position);
            }
        }

        // If there is no publication data or chapter list, only the activity call above takes
        // effect.
        if (page != null) {
            page.isBookmarked = bookmarked;
        }
    }

    public LikePagerListener(PublicationActivity activity) {
        this.activity = activity;
    }
}
