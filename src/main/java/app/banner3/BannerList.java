package app.banner3;

import java.util.ArrayList;

import r4.d_2;

/**
 * Keeps the given list by reference, so later changes to it show through here.
 */
public final class BannerList {
    public ArrayList<Banner> banners;

   public BannerList(ArrayList<Banner> banners) {
        d_2.m(banners, "banners");
        this.banners = banners;
    }
}
