/*
 * Passes each slider link, which must be non-null, to the LinkViewHolder it was built with through
 * postStringEvent.
 */
package app.slider;

import kotlin.jvm.internal.Intrinsics;

public final class LinkListener implements SliderAdapter.OnSliderClickListener {

    public final LinkViewHolder holder;

    public LinkListener(LinkViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSliderClick(String link) {
        Intrinsics.checkNotNullParameter(link, "link");

        holder.postStringEvent(link);
    }
}
