/*
 * Wraps a list of banners, rejecting a null list and keeping the given list reference.
 */
package app.banner3;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BannerList {
    public ArrayList<Banner> banners;

   public BannerList(ArrayList<Banner> banners) {
        Intrinsics.checkNotNullParameter(banners, "banners");
        this.banners = banners;
    }
}
