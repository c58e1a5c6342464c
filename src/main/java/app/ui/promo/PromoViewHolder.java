/*
 * A view holder for empty sections that adds nothing to its base event holder.
 */
package app.ui.promo;

import android.view.View;

import app.feed2.BaseEventHolder;

public final class PromoViewHolder extends BaseEventHolder<EmptySection> {
    public PromoViewHolder(View view) {
        super(view);
    }
}
