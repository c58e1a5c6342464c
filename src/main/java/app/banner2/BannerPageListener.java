/*
 * Turns taps on banner pages into paging or navigation: a tap on any page other than the current
 * one scrolls the pager there, and a tap on the current page posts that banner's deepLink through
 * the holder.
 */
package app.banner2;

import com.belrinor.mundoplus.main.views.HeightWrappingViewPager;

import java.util.ArrayList;

import app.banner3.Banner;
import kotlin.jvm.internal.Intrinsics;

/**
 * this is the class that handles paging and bannerClick
 */
public final class BannerPageListener implements BannerPagerAdapter.OnBannerClickListener {
    public final HeightWrappingViewPager onPageSelected;
    public final BannerHolder bannerHolder;

    @Override
    public void onBannerClick(int position) {
        if (position != onPageSelected.getCurrentItem()) {
            onPageSelected.setCurrentItem(position);
            return;
        }

        // The holder's banners must be assigned before the current page is tapped, otherwise this
        // throws; position indexes it directly, so it must be within the list.
        ArrayList<Banner> banners = bannerHolder.banners;
        if (banners == null) {
            Intrinsics.throwUninitializedPropertyAccessException("banners");
            throw null;
        }
        Banner banner = banners.get(position);
        bannerHolder.postStringEvent(banner.deepLink);
    }

    public BannerPageListener(HeightWrappingViewPager onPageSelected, BannerHolder bannerHolder) {
        this.onPageSelected = onPageSelected;
        this.bannerHolder = bannerHolder;
    }
}
