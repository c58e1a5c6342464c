/*
 * Extension properties that let Kotlin code on any Activity reach the news feed screen's toolbar,
 * progress bar, pager, frames and buttons by their layout ids. Nothing is cached, and the non-null
 * types expect the activity's content to be the layout that carries these ids.
 */
package kotlinx.android.synthetic.main.activity_news_feed

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.belrinor.mundoplus.R

// The views of activity_news_feed as the Kotlin Android Extensions plugin exposed them to an
// activity showing that layout: one property per id, looked up on each read.

val Activity.mCoordinatorLayoutContanner: CoordinatorLayout get() = findViewById(R.id.mCoordinatorLayoutContanner)
/**
 * Typed as the appcompat Toolbar rather than android.widget.Toolbar, so it suits
 * setSupportActionBar.
 */
val Activity.mToolbar: Toolbar get() = findViewById(R.id.mToolbar)
val Activity.mImageViewLogo: ImageView get() = findViewById(R.id.mImageViewLogo)
val Activity.mArticleName: TextView get() = findViewById(R.id.mArticleName)
val Activity.mImageButtonBookmark: ImageButton get() = findViewById(R.id.mImageButtonBookmark)
val Activity.readProgress: ProgressBar get() = findViewById(R.id.readProgress)
val Activity.mFrameLayoutContainer: FrameLayout get() = findViewById(R.id.mFrameLayoutContainer)
val Activity.mWebViewPager: ViewPager get() = findViewById(R.id.mWebViewPager)
val Activity.mFrameLayoutNoInternet: FrameLayout get() = findViewById(R.id.mFrameLayoutNoInternet)
val Activity.mButtonRetry: Button get() = findViewById(R.id.mButtonRetry)
/**
 * Property names keep the exact spelling of the layout ids, since each must match its R.id field.
 */
val Activity.mLinnerLayoutContainer: LinearLayout get() = findViewById(R.id.mLinnerLayoutContainer)
val Activity.mButtonLike: Button get() = findViewById(R.id.mButtonLike)
val Activity.readMore: TextView get() = findViewById(R.id.readMore)
