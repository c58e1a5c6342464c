/*
 * Gives each grid position its span count and never returns more than 2. In mixed layout,
 * positions with remainder 0 or 1 modulo 6 take two spans, matching the grid and rectangle slots
 * FeedAdapter picks for "mn" and "en".
 */
package app.feed.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import app.account.LocalePreferences;

public final class FeedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final boolean mixedLayout;
    public final GridLayoutManager layoutManager;
    public FeedSpanSizeLookup(GridLayoutManager layoutManager, boolean z) {
        super();
        this.layoutManager = layoutManager;
        this.mixedLayout = z;
    }

    @Override
    public int getSpanSize(int position) {
        int remainder;
        boolean z = false;
        if (((LocalePreferences) LocalePreferences.Companion.requireInstance()).isListMode()) {
            // In list mode the lookup also sets the manager to one column as a side effect, so the
            // returned span of 1 fills the row.
            this.layoutManager.setSpanCount(1);
        } else if (this.mixedLayout) {
            // Example: position 6 has remainder 0 and gets span 2, while position 8 has remainder
            // 2 and gets span 1.
            remainder = position % 6;
            z = true;
            if (remainder != 0 && remainder != 1) {
                z = false;
            }
        }
        return z ? 2 : 1;
    }
}
