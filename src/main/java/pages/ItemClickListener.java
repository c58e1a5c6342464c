/*
 * Click handler that forwards the row position fixed when it was built to a
 * PageAdapter.PageClickListener, doing nothing when the listener is null.
 */
package pages;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final PageAdapter.PageClickListener listener;

    public final int position;

    public final int mode;

    public ItemClickListener(PageAdapter.PageClickListener listener, int position, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // PageAdapter passes mode 0 for thumbnail rows and 1 for list rows; both branches end in
        // the same null-guarded onPageClick call.
        switch (mode) {
            case 0 -> {
                PageAdapter.PageClickListener listener = this.listener;
                // The position is the one captured at bind time, not read from the view when
                // clicked.
                int i = this.position;
                if (listener != null) {
                    listener.onPageClick(i);
                }
            }
            default -> {
                PageAdapter.PageClickListener listener2 = this.listener;
                int i2 = this.position;
                int defaultState = PageAdapter.ListHolder.defaultState;
                if (listener2 != null) {
                    listener2.onPageClick(i2);
                }
            }
        }
    }
}
