/*
 * Supplies a ViewPager with one inflated slide per banner, each showing the banner's image and
 * reporting taps to the listener by position. The pager calls instantiateItem to create and attach
 * a page and keeps the returned view as that page's key. It matches the key back with
 * isViewFromObject and hands it to destroyItem for removal.
 */
package app.banner2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.banner3.Banner
import app.ui.binding.loadMagazineImage
import com.belrinor.mundoplus.R

class BannerPagerAdapter constructor(
    private val banners: ArrayList<Banner>,
    private val context: Context,
    @JvmField val listener:OnBannerClickListener
) : PagerAdapter() {

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // Inflated with a null parent so it is not attached yet; container.addView below attaches
        // it.
        val banner = inflater.inflate(
            R.layout.adapter_banner_slider, null
        )
        val img: ImageView = banner.findViewById(R.id.mImageView)
        val url = banners[position].image
        img.loadMagazineImage(url, R.drawable.placeholder_banner, false, false)
        // The lambda captures the position, so the listener receives an index into banners rather
        // than the banner itself.
        banner.setOnClickListener { listener.onBannerClick(position) }
        container.addView(
            banner
        )
        return banner
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        `object`: Any
    ) {
        container.removeView(`object` as View)
    }

    override fun getCount() = banners.size

    override fun isViewFromObject(
        view: View,
        `object`: Any
    ) = view == `object`

    interface OnBannerClickListener {
        fun onBannerClick(position: Int)
    }
}
