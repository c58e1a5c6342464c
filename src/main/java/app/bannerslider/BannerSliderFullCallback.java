package app.bannerslider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a tap on a full-width banner to the row it was created for, which posts the link.
 */
public final class BannerSliderFullCallback implements BannerSliderFullAdapter.OnBannerClickListener {
    public final BannerSliderFullViewHolder holder;

    public BannerSliderFullCallback(BannerSliderFullViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onBannerClick(String deepLink) {
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        holder.postStringEvent(deepLink);
    }
}
