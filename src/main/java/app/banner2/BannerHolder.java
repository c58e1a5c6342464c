/*
 * Row holder whose banners list BannerPageListener indexes by pager position to find the clicked
 * banner's deep link.
 */
package app.banner2;

import android.view.View;

import java.util.ArrayList;

import app.banner3.Banner;
import app.banner3.BannerList;
import app.feed2.BaseEventHolder;

public final class BannerHolder extends BaseEventHolder<BannerList> {
    public ArrayList<Banner> banners;
    public final View rootView;

    public BannerHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }
}
