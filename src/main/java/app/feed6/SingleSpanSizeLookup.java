package app.feed6;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span lookup that gives every grid position exactly one span.
 */
public final class SingleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
