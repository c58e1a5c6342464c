/*
 * Shows a book's pages from issue.chapters in a RecyclerView, either as a grid of thumbnails or as
 * a list of rows, depending on viewStyle. getItemViewType returns a layout resource ID, and
 * onCreateViewHolder both inflates that layout and picks the matching holder class from it.
 * onBindViewHolder then branches on the holder class, colours the page number for hidden or read
 * pages, and attaches click handlers. Device width and read state come from preference singletons
 * obtained through requireInstance when views are created and bound.
 */
package app.reader.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.account.DeviceInfoPreferences;
import app.account.ReadPagesPreferences;
import app.ui.binding.ImageLoadingKt;
import app.book.BookState;
import app.book.Page;

import com.belrinor.mundoplus.R;

import article.ui.ActionClickListener;

import androidx.core.content.ContextCompat;

import kotlin.Unit;

public final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Combined with a page's display name to form the key for read-state lookups.
     */
    public final int docId;

    /**
     * When this or its chapters list is null, the adapter reports zero items.
     */
    @Nullable
    public final BookState issue;

    /**
     * Copied into a local at each bind and captured by the click listeners created there, so
     * replacing it affects only rows bound afterwards.
     */
    public PageListener listener;

    /**
     * A value of 1 selects the grid layout and any other value selects the list. It is read
     * whenever a view type is requested.
     */
    public int viewStyle;

    public interface PageListener {

        Unit getPageSource(int position);

        void onPageToggled(int position, boolean checked);
    }

    public PageAdapter(final int docId, final int viewStyle,
            @Nullable final BookState issue,
            final PageListener listener) {
        this.docId = docId;
        this.issue = issue;
        this.listener = listener;
        this.viewStyle = viewStyle;
    }

    @Override public int getItemCount() {
        // For example, 12 chapters give 12 items, and a null issue gives 0.
        return issue != null && issue.chapters != null ?
                issue.chapters.size() : 0;
    }

    @Override public int getItemViewType(final int position) {
        // The layout ID doubles as the view type, so onCreateViewHolder receives it directly as
        // its layout argument.
        return viewStyle == 1 ?
                R.layout.adapter_thumbail :
                R.layout.adapter_thumbnail_list;
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
            final int layout) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        final RecyclerView.ViewHolder holder;
        if (layout == R.layout.adapter_thumbail) {
            // Grid thumbnails take a fixed fraction of the screen width; tablets fit more per row.
            final double width = DeviceInfoPreferences.Companion.requireInstance().getWidth();
            final double widthCount =
                    DeviceInfoPreferences.Companion.requireInstance().isTablet() ? 5.4 : 3.4;
            // On a phone 1080 px wide, 1080 / 3.4 ≈ 317.6, truncated to 317 px per thumbnail. On a
            // tablet 1600 px wide, 1600 / 5.4 ≈ 296.3 gives 296 px.
            v.setLayoutParams(new LinearLayout.LayoutParams((int) (width / widthCount),
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new ThumbnailViewHolder(v);
        } else {
            holder = new ListViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Is a local, so each bind starts from the unread colour and a recycled view never keeps a
        // previous page's read colour.
        int colorRes = R.color.colorTextUnread;
        if (holder instanceof ThumbnailViewHolder) {
            final ThumbnailViewHolder vh = (ThumbnailViewHolder) holder;
            final int docId = this.docId;
            final BookState issue = this.issue;
            final PageListener listener = this.listener;
            // Has no bounds check of its own; it relies on RecyclerView passing only positions
            // below getItemCount.
            final Page page =
                    issue == null || issue.chapters == null ? null : issue.chapters.get(position);
            if (page != null) {
                // Hidden pages always get the accent colour and skip the read-state lookup.
                if (page.isHidden) {
                    ((TextView) vh.rootView.findViewById(R.id.mPageNumberTextView)).setTextColor(
                            ContextCompat.getColor(vh.itemView.getContext(), R.color.colorAccent));
                } else {
                    final ReadPagesPreferences readPagesPreferences =
                            ReadPagesPreferences.Companion.requireInstance();
                    // Read state is looked up by document ID plus the page's display name, so two
                    // pages sharing a display name share one read flag.
                    if (readPagesPreferences.isPageRead(docId, page.getDisplayName())) {
                        colorRes = R.color.color_1;
                    }
                    ((TextView) vh.rootView.findViewById(R.id.mPageNumberTextView)).setTextColor(
                            ContextCompat.getColor(vh.itemView.getContext(), colorRes));
                }
            }
            // The selection border is visible only for hidden pages, matching the accent-coloured
            // number.
            if (page != null) {
                ((ImageView) vh.rootView.findViewById(R.id.selectBorder)).setVisibility(
                        page.isHidden ? View.VISIBLE : View.GONE);
                ((TextView) vh.rootView.findViewById(R.id.mPageNumberTextView)).setText(
                        page.getDisplayName());
                // Preview pages show a fixed local image instead of loading a screenshot.
                if (page.isPreview()) {
                    ((ImageView) vh.rootView.findViewById(R.id.mCoverImageView)).setImageResource(
                            R.mipmap.payment_item);
                } else {
                    final ImageView v = vh.rootView.findViewById(R.id.mCoverImageView);
                    // Prefers the table-of-contents screenshot and falls back to the page's own.
                    // The value can still be null when passed to the loader, with the placeholder
                    // given.
                    String screenshot =
                            page.toc == null ? null : page.toc.screenshot;
                    if (screenshot == null) screenshot = page.screenshot;
                    // 28 is the mask of arguments left at their defaults.
                    ImageLoadingKt.loadMagazineImage(v, screenshot, R.drawable.placeholder_magazine,
                            false, false, null, 28);
                }
            }
            // Set even when page is null. The last argument, 0, distinguishes thumbnail clicks
            // from list-row clicks, which pass 1.
            vh.rootView.setOnClickListener(new ItemClickListener(listener, position, 0));
        } else if (holder instanceof ListViewHolder) {
            final ListViewHolder vh = (ListViewHolder) holder;
            final int docId = this.docId;
            final BookState issue = this.issue;
            final PageListener listener = this.listener;
            final Page page =
                    issue == null || issue.chapters == null ? null : issue.chapters.get(position);
            if (page != null) {
                if (page.isHidden) {
                    ((TextView) vh.rootView.findViewById(R.id.mTextViewPageNumber)).setTextColor(
                            ContextCompat.getColor(vh.itemView.getContext(), R.color.colorAccent));
                } else {
                    final ReadPagesPreferences readPagesPreferences =
                            ReadPagesPreferences.Companion.requireInstance();
                    if (readPagesPreferences.isPageRead(docId, page.getDisplayName())) {
                        colorRes = R.color.color_1;
                    }
                    ((TextView) vh.rootView.findViewById(R.id.mTextViewPageNumber)).setTextColor(
                            ContextCompat.getColor(vh.itemView.getContext(), colorRes));
                }
            }
            if (page != null) {
                ((TextView) vh.rootView.findViewById(R.id.mTextViewPageNumber)).setText(
                        page.getDisplayName());
                ((TextView) vh.rootView.findViewById(R.id.mTextViewName)).setText(page.title);
                ((ImageButton) vh.rootView.findViewById(R.id.mImageButtonBookmark)).setSelected(
                        page.bookmarked);
                // The row and its bookmark button get listeners only when a page exists. The
                // bookmark handler receives the holder and the page itself rather than just the
                // position.
                vh.rootView.setOnClickListener(new ItemClickListener(listener, position, 1));
                ((ImageButton) vh.rootView.findViewById(R.id.mImageButtonBookmark))
                        .setOnClickListener(new ActionClickListener(vh, listener, page));
            }
        }
    }

    public static final class ListViewHolder extends RecyclerView.ViewHolder {
        public static final int NONE;

        @NonNull
        public final View rootView;

        static {
            NONE = 0;
        }

        /**
         * Keeps the inflated root so binding can look up child views by ID each time.
         */
        public ListViewHolder(@NonNull final View rootView) {
            super(rootView);
            this.rootView = rootView;
        }
    }

    public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public final View rootView;

        public ThumbnailViewHolder(@NonNull final View rootView) {
            super(rootView);
            this.rootView = rootView;
        }
    }
}
