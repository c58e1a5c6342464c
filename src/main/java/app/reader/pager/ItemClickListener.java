/*
 * Click listener that reports its stored position to a PageAdapter.PageListener by calling
 * getPageSource; both variant values take the same path, and a null listener makes the click do
 * nothing.
 */
package app.reader.pager;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

  public final int variant;
  public final PageAdapter.PageListener listener;
  public final int position;

  public ItemClickListener(PageAdapter.PageListener listener, int position, int variant) {
    this.variant = variant;
    this.listener = listener;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    switch (variant) {
      case 0:
        if (listener != null) listener.getPageSource(position);
        return;
      default:
        if (listener != null) listener.getPageSource(position);
        return;
    }
  }
}
