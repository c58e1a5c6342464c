/*
 * Grid span lookup that widens the first two positions to 2 spans when featured, and uses 1 span
 * for everything else.
 */
package app.feed6;

import androidx.recyclerview.widget.GridLayoutManager;

public final class FeaturedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final boolean featured;

    public FeaturedSpanSizeLookup(boolean featured) {
        super();
        this.featured = featured;
    }

    @Override
    public int getSpanSize(int position) {
        // Example: with featured true, position 1 gives 2 and position 2 gives 1. With featured
        // false, every position gives 1.
        return this.featured && (position == 0 || position == 1) ? 2 : 1;
    }
}
