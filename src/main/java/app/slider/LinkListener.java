package app.slider;

import r4.d_2;

/**
 * Forwards a slider link click to the view holder it was created for.
 */
public final class LinkListener implements SliderAdapter.OnSliderClickListener {

    public final LinkViewHolder holder;

    public LinkListener(LinkViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSliderClick(String link) {
        d_2.m(link, "link");

        holder.postStringEvent(link);
    }
}
