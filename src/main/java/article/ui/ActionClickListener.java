/*
 * One click listener type serves four kinds of list row. Each constructor stores its arguments in
 * untyped fields and fixes a mode, and onClick casts the fields back and reports to the stored
 * callback. The article mode only reads the selection state of its image. The download mode and
 * both page modes first flip the selected state of a view found in the row, then report. A null
 * callback only skips the report; the flip still happens.
 */
package article.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belrinor.mundoplus.R;

import app.magazine7.MinifiedIssue;
import app.reader.BookPage;
import app.subscription2.IssueRecord;

import pages.PageAdapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * The mode is fixed by which constructor runs: 0 for article selection, 1 for download selection,
 * 2 for page bookmark, 3 for page bookmark in app.reader.pager.PageAdapter. Fields are stored as Object and cast back in onClick, so the mode must
 * match the constructor's argument types.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; only the constructors set it, to 0, 1, 2 or 3.
     */
    public final int mode;
    /**
     * Mode 0 keeps the article callback here; modes 1 to 3 keep the row holder whose view gets
     * toggled.
     */
    public final Object owner;
    /**
     * The callback in modes 1 and 3; the item record in modes 0 and 2.
     */
    public final Object data;
    /**
     * The selection image in mode 0, the issue or page in modes 1 and 3, and the page callback in
     * mode 2.
     */
    public final Object extra;
    /**
     * Row index passed on to the callback; the mode 3 constructor sets 0, and mode 3 does not read
     * it.
     */
    public final int position;

    public ActionClickListener(ArticleAdapter.ArticleActionListener owner, IssueRecord data, int position, ImageView extra) {
        this.mode = 0;
        this.owner = owner;
        this.data = data;
        this.position = position;
        this.extra = extra;
    }

    public ActionClickListener(PageAdapter.ListHolder owner, BookPage data, PageAdapter.PageClickListener extra, int position) {
        this.mode = 2;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
        this.position = position;
    }

    public ActionClickListener(app.reader.pager.PageAdapter.ListViewHolder owner, app.reader.pager.PageAdapter.PageListener data, app.book.Page extra) {
        this.mode = 3;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
        this.position = 0;
    }

    public ActionClickListener(DownloadsAdapter.DownloadsViewHolder owner, DownloadsAdapter.DownloadsListener data, MinifiedIssue extra, int position) {
        this.mode = 1;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch(mode) {
            // Mode 0 does not flip extra; it reports whatever selected state the image already
            // has. A null article throws before the callback check, and a null image throws only
            // when a callback is set.
            case 0: {
                ArticleAdapter.ArticleActionListener owner = (ArticleAdapter.ArticleActionListener)this.owner;
                IssueRecord data = (IssueRecord)this.data;
                int position = this.position;
                ImageView extra = (ImageView)this.extra;
                Intrinsics.checkNotNullParameter(data, "$article");
                if(owner != null) {
                    owner.onBookmarkToggled(data.id, position, extra.isSelected());
                }
                return;
            }
            case 1: {
                DownloadsAdapter.DownloadsViewHolder downloadsViewHolder = (DownloadsAdapter.DownloadsViewHolder) this.owner;
                DownloadsAdapter.DownloadsListener downloadsListener = (DownloadsAdapter.DownloadsListener) this.data;
                MinifiedIssue magazine = (MinifiedIssue) this.extra;
                int position = this.position;
                int viewType = DownloadsAdapter.DownloadsViewHolder.viewType;
                Intrinsics.checkNotNullParameter(downloadsViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(magazine, "$issue");

                View v = downloadsViewHolder.itemView;
                int res = R.id.mImageViewSelected;
                ImageView mImageViewSelected = v.findViewById(res);
                // The flip happens before the listener check, so the image changes even when there
                // is no listener.
                mImageViewSelected.setSelected(!mImageViewSelected.isSelected());
                if (downloadsListener != null) {
                    int id = magazine.id;
                    // The value sent is the negation of the state just set, which equals the state
                    // before the click: an unselected image becomes selected and false is
                    // reported.
                    downloadsListener.onSelectionChanged(position, id,
                            !mImageViewSelected.isSelected());
                }
                return;
            }
            case 3: {
                // As mode 2: toggle the button, then report the page number and the new state.
                ImageButton button = ((app.reader.pager.PageAdapter.ListViewHolder) this.owner).rootView.findViewById(R.id.mImageButtonBookmark);
                button.setSelected(!button.isSelected());
                if (this.data != null) {
                    ((app.reader.pager.PageAdapter.PageListener) this.data).onPageToggled(((app.book.Page) this.extra).getPageNumber(), button.isSelected());
                }
                return;
            }
            // Mode 2 lands here. The holder must be non-null, or the check throws before anything
            // is flipped.
            default: {
                PageAdapter.ListHolder holder = (PageAdapter.ListHolder) this.owner;
                final BookPage page = (BookPage) this.data;
                PageAdapter.PageClickListener listener = (PageAdapter.PageClickListener) this.extra;
                final int position = this.position;
                int defaultState = PageAdapter.ListHolder.defaultState;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                View view2 = holder.itemView;
                int res = R.id.mImageButtonBookmark;
                ImageButton mImageButtonBookmark = (ImageButton) view2.findViewById(res);
                mImageButtonBookmark.setSelected(
                    !(mImageButtonBookmark.isSelected())
                );
                // The button is already flipped here. The report needs both page and listener, and
                // it sends the new state with the position captured at construction.
                if (page != null && listener != null) {
                    boolean isSelected = mImageButtonBookmark.isSelected();
                    listener.onBookmarkChanged(page.pageNumber, isSelected, position);
                }
                return;
            }
        }
    }
}
