package app.bannerslider;

import android.view.View;

import app.feed2.BaseEventHolder;

/**
 * The "banner-slider-full" row: a pager of full-width banners with its dots.
 */
public final class BannerSliderFullViewHolder extends BaseEventHolder<BannerSliderFullGroup> {
    public final View rootView;

    public BannerSliderFullViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
    }
}
