package app.bannerslider;

import java.util.ArrayList;

import app.banner3.Banner;
import kotlin.jvm.internal.Intrinsics;

/**
 * The "banner-slider-full" feed section. Keeps the given list by reference.
 */
public final class BannerSliderFullGroup {
    public final ArrayList<Banner> banners;

    public BannerSliderFullGroup(ArrayList<Banner> banners) {
        Intrinsics.checkNotNullParameter(banners, "banners");
        this.banners = banners;
    }
}
