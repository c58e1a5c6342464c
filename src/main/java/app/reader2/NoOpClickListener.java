/*
 * One shared instance whose onClick only reads a static field, so taps on a view using it have no
 * effect.
 */
package app.reader2;

import android.view.View;

/** Click listener that does nothing. */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();
    @Override
    public final void onClick(View v) {
        int i = PagesFragment.DEFAULT_PAGE;
    }
}
