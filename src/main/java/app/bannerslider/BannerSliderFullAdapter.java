package app.bannerslider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import app.banner3.Banner;
import app.ui.binding.ImageLoadingKt;

/**
 * One page per banner of a "banner-slider-full" row, each page the banner's image. A tap on a page
 * reports that banner's deep link. Pages are keyed by their own view.
 */
public final class BannerSliderFullAdapter extends PagerAdapter {
    public final ArrayList<Banner> banners;
    public final Context context;
    public final OnBannerClickListener listener;

    public BannerSliderFullAdapter(ArrayList<Banner> banners, Context context, OnBannerClickListener listener) {
        this.banners = banners;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.adapter_banner_slider, container, false);
        final Banner banner = banners.get(position);
        // Mask 16 leaves only the completion callback at its default: no memory-cache skip, no crop.
        ImageLoadingKt.loadMagazineImage((ImageView) page.findViewById(R.id.mImageView), banner.image, R.drawable.placeholder_banner, false, false, null, 16);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBannerClick(banner.deepLink);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnBannerClickListener {
        void onBannerClick(String deepLink);
    }
}
