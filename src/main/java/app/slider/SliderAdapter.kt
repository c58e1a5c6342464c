/*
 * Supplies one ViewPager page per FeedSlider. instantiateItem inflates the page, loads the cover
 * image, shows the name, adds the page to the container and returns the view itself as the page
 * key. isViewFromObject compares views against that key, and destroyItem removes the view. A click
 * passes the slider's URL to the optional listener.
 */
package app.slider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.feed.model.FeedSlider
import app.ui.binding.loadMagazineImage
import com.belrinor.mundoplus.R

class SliderAdapter(
    @JvmField val feedSliders: ArrayList<FeedSlider>,
    private val context: Context,
    @JvmField val clickListener: OnSliderClickListener?
) : PagerAdapter() {

    interface OnSliderClickListener {
        fun onSliderClick(url: String?)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return feedSliders.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val headerView = inflater.inflate(R.layout.adapter_feed_slider, null)

        loadMagazineImage(
            headerView.findViewById<ImageView>(R.id.mImageView),
            feedSliders[position].getCover()!!, R.drawable.placeholder_feed_slider,
        )
        headerView.findViewById<TextView>(R.id.mTextViewFeedSlide).text = feedSliders[position].getName()

        headerView.setOnClickListener { _ ->
            feedSliders.get(position).getUrl()?.let {
                clickListener?.onSliderClick(it)
            }
        }
        container.addView(headerView)

        return headerView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
