/*
 * Shows the pages of a BookState in a RecyclerView as either thumbnail cards or list rows. The
 * constructor's viewType makes getItemViewType return one layout resource id for every row;
 * onCreateViewHolder inflates that id and picks ThumbnailHolder or ListHolder from it, and
 * onBindViewHolder fills the holder from the page at that position. Text colour marks a page as
 * selected, read per magazine in ReadPagesPreferences, or unread. Row clicks reach the shared
 * PageClickListener through ItemClickListener, and list rows also send bookmark taps through
 * ActionClickListener.
 */
package pages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.DeviceInfoPreferences;
import app.account.ReadPagesPreferences;
import androidx.core.content.ContextCompat;
import app.holder.InstanceHolder;
import app.reader.BookChapter;
import app.reader.BookPage;
import app.reader.BookState;
import app.ui.binding.ImageLoadingKt;

import article.ui.ActionClickListener;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Same value for every row; it keys the read-page lookups.
     */
    public final int magazineId;

    /**
     * May be null, in which case the adapter shows no rows.
     */
    public final BookState issue;

    /**
     * May be null; the row click handlers built from it then do nothing.
     */
    public PageClickListener listener;

    /**
     * 1 selects the thumbnail layout; any other value selects the list layout.
     */
    public int viewType;

    @Override
    public int getItemCount() {
        BookState bookState = this.issue;
        // The count is the size of the chapters list, so a null state or null list gives zero
        // rows, and each position indexes that list directly.
        return bookState == null || bookState.chapters == null ? 0 : issue.chapters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The branch follows the holder's runtime type, which was fixed by the layout chosen in
        // onCreateViewHolder.
        if (holder instanceof ThumbnailHolder) {

            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            int magazineId = this.magazineId;
            BookState bookState = this.issue;
            PageClickListener pageClickListener = this.listener;
            // A missing state or list yields a null page, and each later step in this branch
            // checks for it rather than failing.
            ArrayList<BookPage> chapters = bookState == null ? null : bookState.chapters;
            BookPage bookPage2 = chapters == null ? null : chapters.get(position);
            // A selected page gets color_26 and skips the read-state lookup.
            if (bookPage2 != null && bookPage2.isSelected) {
                ((TextView) thumbnailHolder.itemView.findViewById(R.id.mPageNumberTextView)).setTextColor(ContextCompat.getColor(thumbnailHolder.itemView.getContext(), R.color.color_26));
            } else {
                ReadPagesPreferences readPages = (ReadPagesPreferences) ReadPagesPreferences.Companion.requireInstance();
                // Pages without a chapter title are looked up with an empty key
                String pageTitle = "";
                if (bookPage2 != null) {
                    String chapterTitle = bookPage2.getChapterTitle();
                    if (chapterTitle != null) {
                        pageTitle = chapterTitle;
                    }
                }
                // Read pages get color_1 and unread ones colorTextUnread.
                if (readPages.isPageRead(magazineId, pageTitle)) {
                    ((TextView) thumbnailHolder.itemView.findViewById(R.id.mPageNumberTextView)).setTextColor(ContextCompat.getColor(thumbnailHolder.itemView.getContext(), R.color.color_1));
                } else {
                    ((TextView) thumbnailHolder.itemView.findViewById(R.id.mPageNumberTextView)).setTextColor(
                            ContextCompat.getColor(thumbnailHolder.itemView.getContext(), R.color.colorTextUnread));
                }
            }
            ((ImageView) thumbnailHolder.itemView.findViewById(R.id.selectBorder)).setVisibility(bookPage2 != null && bookPage2.isSelected ? View.VISIBLE : View.GONE);
            ((TextView) thumbnailHolder.itemView.findViewById(R.id.mPageNumberTextView)).setText(bookPage2 != null ? bookPage2.getChapterTitle() : null);
            // Preview pages show a fixed payment image instead of loading a screenshot.
            if (bookPage2 != null && bookPage2.isPreview()) {
                ((ImageView) thumbnailHolder.itemView.findViewById(R.id.mCoverImageView)).setImageResource(R.mipmap.payment_item_v2);
            } else {
                ImageView imageView= ((ImageView) thumbnailHolder.itemView.findViewById(R.id.mCoverImageView));
                Intrinsics.checkNotNullExpressionValue(imageView, "v.mCoverImageView");
                // Prefer the chapter's screenshot, falling back to the page's own
                String screenshot = null;
                if (bookPage2 != null) {
                    BookChapter chapter = bookPage2.chapter;
                    if (chapter != null) {
                        screenshot = chapter.screenshot;
                    }
                    if (screenshot == null) {
                        screenshot = bookPage2.screenshot;
                    }
                }
                // A page with no screenshot on either its chapter or itself passes null here, with
                // placeholder_magazine given as the drawable.
                ImageLoadingKt.loadMagazineImage(imageView, screenshot, R.drawable.placeholder_magazine, false, false, null, 28);
            }

            // A new handler is set on each bind so a recycled view carries the position being
            // bound now; mode 0 marks a thumbnail row.
            thumbnailHolder.itemView.setOnClickListener(new ItemClickListener(pageClickListener, position, 0));
        } else if (holder instanceof ListHolder) {
            ListHolder listHolder = (ListHolder) holder;
            int magazineId2 = this.magazineId;
            BookState bookState2 = this.issue;
            PageClickListener pageClickListener2 = this.listener;
            ArrayList<BookPage> chapters2 = bookState2 == null ? null : bookState2.chapters;
            // The list branch repeats the thumbnail branch's null-safe page lookup and colour
            // rules against the list row's own views.
            BookPage bookPage3 = chapters2 == null ? null : chapters2.get(position);
            if (bookPage3 != null && bookPage3.isSelected) {
                ((TextView) listHolder.itemView.findViewById(R.id.mTextViewPageNumber)).setTextColor(ContextCompat.getColor(listHolder.itemView.getContext(), R.color.color_26));
            } else {
                ReadPagesPreferences readPages2 = (ReadPagesPreferences) ReadPagesPreferences.Companion.requireInstance();
                String pageTitle2 = "";
                if (bookPage3 != null) {
                    String chapterTitle2 = bookPage3.getChapterTitle();
                    if (chapterTitle2 != null) {
                        pageTitle2 = chapterTitle2;
                    }
                }
                if (readPages2.isPageRead(magazineId2, pageTitle2)) {
                    ((TextView) listHolder.itemView.findViewById(R.id.mTextViewPageNumber)).setTextColor(ContextCompat.getColor(listHolder.itemView.getContext(), R.color.color_1));
                } else {
                    ((TextView) listHolder.itemView.findViewById(R.id.mTextViewPageNumber)).setTextColor(
                            ContextCompat.getColor(listHolder.itemView.getContext(), R.color.colorTextUnread));
                }
            }
            // Preview rows hide the page number and bookmark button and show the chapter title as
            // the name; other rows set both visible again, which undoes a hidden state left on a
            // recycled view by an earlier preview row.
            if (bookPage3 != null && bookPage3.isPreview()) {
                ((TextView) listHolder.itemView.findViewById(R.id.mTextViewPageNumber)).setVisibility(View.GONE);
                ((TextView) listHolder.itemView.findViewById(R.id.mTextViewName)).setText(bookPage3.getChapterTitle());
                ((ImageButton) listHolder.itemView.findViewById(R.id.mImageButtonBookmark)).setVisibility(View.GONE);

            } else {

                ((TextView) listHolder.itemView.findViewById(R.id.mTextViewPageNumber)).setVisibility(View.VISIBLE);
                ((ImageButton) listHolder.itemView.findViewById(R.id.mImageButtonBookmark)).setVisibility(View.VISIBLE);
                ((TextView) listHolder.itemView.findViewById(R.id.mTextViewPageNumber)).setText(bookPage3 == null ? null : bookPage3.getChapterTitle());
                ((TextView) listHolder.itemView.findViewById(R.id.mTextViewName)).setText(bookPage3 == null ? null : bookPage3.title);
            }
            ((ImageButton) listHolder.itemView.findViewById(R.id.mImageButtonBookmark)).setSelected(bookPage3 == null ? false : bookPage3.isBookmarked);
            // Row taps use mode 1, while bookmark taps get their own handler built from the
            // holder, page, listener and position.
            listHolder.itemView.setOnClickListener(new ItemClickListener(pageClickListener2, position, 1));
            ((ImageButton) listHolder.itemView.findViewById(R.id.mImageButtonBookmark)).setOnClickListener(new ActionClickListener(listHolder, bookPage3, pageClickListener2, position));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(parent, "<this>");
        // viewType here is the layout id from getItemViewType; it is inflated without attaching so
        // RecyclerView can add the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(la\u2026tRes, this, attachToRoot)");

        RecyclerView.ViewHolder viewHolder;
        // Only the thumbnail layout gets a computed width; any other id becomes a ListHolder.
        if (viewType == R.layout.adapter_thumbail) {
            // Thumbnail width is a fraction of the screen width, narrower on tablets
            DeviceInfoPreferences.Companion companion = DeviceInfoPreferences.Companion;
            double width = ((DeviceInfoPreferences) companion.requireInstance()).getWidth();
            double value = ((DeviceInfoPreferences) companion.requireInstance()).isTablet() ? 5.4d : 3.4d;
            // Screen width is divided by 5.4 on tablets or 3.4 otherwise and truncated; a width of
            // 1080 on a phone gives 1080 / 3.4 = 317.6, so 317. Height -2 is WRAP_CONTENT.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (width / value), -2);

            view.setLayoutParams(layoutParams);
            viewHolder = new ThumbnailHolder(view);

        } else {
            viewHolder = new ListHolder(view);
        }
        return viewHolder;
    }

    /**
     * State and listener are stored as given, with no copy or null check, so either may be null.
     */
    public PageAdapter(int magazineId, int viewType, BookState bookState, PageClickListener pageClickListener) {
        this.magazineId = magazineId;
        this.issue = bookState;
        this.listener = pageClickListener;
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so all rows share one layout.
        return viewType == 1 ? R.layout.adapter_thumbail : R.layout.adapter_thumbnail_list;
    }

    /**
     * Keeps the inflated row view so onBindViewHolder can find its children by id.
     */
    public static final class ListHolder extends RecyclerView.ViewHolder {
        public static final int defaultState;

        public final View itemView;

        static {
            defaultState = 0;
        }

        public ListHolder(View view) {
            super(view);

            itemView = view;
        }
    }

    /**
     * Its view already carries the width set in onCreateViewHolder before it is wrapped here.
     */
    public static final class ThumbnailHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public ThumbnailHolder(View view) {
            super(view);

            itemView = view;
        }
    }

    /**
     * onPageClick receives the row position captured when the row was bound.
     */
    public interface PageClickListener {
        Unit onPageClick(int i);

        void onBookmarkChanged(int i, boolean bookMarked, int position);
    }
}
