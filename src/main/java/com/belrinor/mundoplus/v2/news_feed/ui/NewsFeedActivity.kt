/*
 * Shows one issue's chapters as swipeable web pages in a ViewPager, times how long each page is
 * read and how far it was scrolled, and logs that reading event. onCreate queues the feed request,
 * with NewsFeedLoadCallback as its callback. Selecting a page updates the toolbar state and closes
 * the previous page's reading session through sendReadStats. onWebPageLoaded measures the newly
 * shown page and attaches a scroll listener that drives readProgress. Bookmark, like and read-more
 * actions either queue API requests tagged with the class name or open PublicationActivity.
 * onPageSelected reads the lateinit newsFeed directly, while sendReadStats checks that it is
 * initialized first.
 */
package com.belrinor.mundoplus.v2.news_feed.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.analytics.DeletePdfFilesTask
import app.analytics.WriteEventLogTask
import app.newsfeed.callbacks.BookmarkCallback
import app.newsfeed.callbacks.BookmarkCallback as BookmarkRemoveCallback
import app.newsfeed.callbacks.ErrorParsingCallback as LikeCallback
import app.newsfeed.callbacks.ErrorParsingCallback as LikeRemoveCallback
import app.newsfeed.callbacks.NewsFeedLoadCallback
import app.newsfeed.callbacks.ScrollProgressListener
import com.belrinor.mundoplus.R
import com.belrinor.mundoplus.authenticate.ui.SignInActivity
import com.belrinor.mundoplus.log.SendLog
import com.belrinor.mundoplus.main.ui.MainActivity
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity
import com.belrinor.mundoplus.v2.lockedPublication.views.ExtendedWebView
import app.issue.Issue
import app.issue.IssueSession
import app.account.DeviceInfoPreferences
import app.account.LocalePreferences
import app.account.UserPrefs
import kotlin.jvm.internal.Ref
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.floor
import kotlinx.android.synthetic.main.activity_news_feed.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.net.ApiClient
import app.news.NewsPagerAdapter
import readmore.ReadMoreDialog
import asynctask.TaskStatus
import loader.PageLoader
import queue.RequestQueue
import app.billing.BaseActivity
import webview.PublicationWebViewClient
import deeplink.DeepLinkState
import app.error.ErrorEvent
import app.ui.binding.loadImage

class NewsFeedActivity : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener, PageLoader,
    ReadMoreDialog.ReadMoreListener {

    lateinit var newsFeed: IssueSession
    /**
     * Index of the page now shown; onPageSelected moves the old value into previousPosition only
     * when the index actually changes.
     */
    @JvmField var currentPosition = DEFAULT_INDEX
    var previousPosition = 0
    /**
     * Start of the current reading session in epoch milliseconds; 0 means no session yet, and
     * sendReadStats then logs nothing.
     */
    var readStartTime = 0L
    @JvmField var pagerAdapter: NewsPagerAdapter? = null
    var issueId = 0

    @JvmField var currentChapter: Issue? = null
    @JvmField var isReadMoreOpen = false
    var articleDate: String = ""
    var isLiked = false

    var currentWebView: ExtendedWebView? = null
    var scrollX = 0.0
    var scrollY = 0.0
    /**
     * Scroll offsets pending for the shown page; onWebPageLoaded copies them into scrollX/scrollY
     * and then clears them to 0.0.
     */
    @JvmField var pendingScrollX = 0.0
    @JvmField var pendingScrollY = 0.0
    /**
     * Content size of the page read before the current one, used as the divisor for the scroll
     * percentages in sendReadStats.
     */
    var previousContentHeight = 0.0
    var previousContentWidth = 0.0
    var contentHeight = 0.0
    var contentWidth = 0.0
    @JvmField var progressValue = 0
    var feedLoader: DeletePdfFilesTask? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_news_feed)
        issueId = intent?.getIntExtra(getString(R.string.id_key), 0) ?: 0
        // Without an issue id there is nothing to request, so the screen closes at once; onDestroy
        // still runs, and sendReadStats returns early because readStartTime is 0.
        if (issueId == 0) {
            Toast.makeText(applicationContext, getString(R.string.issue_not_found), Toast.LENGTH_SHORT)
                .show()
            finish()
            return
        }
        mToolbar.setBackgroundColor(Color.BLACK)
        setSupportActionBar(mToolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        DeepLinkState.currentLink = null
        mWebViewPager.addOnPageChangeListener(this)
        mWebViewPager.offscreenPageLimit = 1
        mWebViewPager.setPageTransformer(false, ScalePageTransformer())
        mButtonRetry.setOnClickListener(this)
        showLoading()
        // The class simple name tags the request, and onDestroy passes the same tag to setFlag;
        // image size is "md" on tablets and "sm" otherwise.
        ApiClient.getInstance().newGetRequestWithParams(
            "https://api.reader.example/api/mnsp/v2/feeds/$issueId",
            hashMapOf(
                Pair("size", if (DeviceInfoPreferences.get().isTablet) "md" else "sm"),
                Pair("language", LocalePreferences.get().language)
            ),
            NewsFeedActivity::class.java.simpleName
        ).apply {
            responseType = 2
            callback = NewsFeedLoadCallback(this@NewsFeedActivity)
            RequestQueue.getInstance().add(this)
        }
        mImageButtonBookmark.setOnClickListener(this)
        readMore.setOnClickListener(this)
        mButtonLike.setOnClickListener(this)
        mButtonLike.text = getString(R.string.did_you_like_article)
        // From API 23 on, the container margins are removed and mLinnerLayoutContainer is hidden;
        // onWebPageLoaded attaches its scroll listener under the same version check.
        if (Build.VERSION.SDK_INT >= 23) {
            val params = mFrameLayoutContainer.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, 0, 0, 0)
            mFrameLayoutContainer.layoutParams = params
            mLinnerLayoutContainer.visibility = View.GONE
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Logs the session of the page still on screen, since no later page change will do it.
        sendReadStats(currentPosition)
        val loader = feedLoader
        // A running cleanup task is cancelled before a fresh one is started for this issue id, so
        // two never run together from this activity.
        if (loader?.status == TaskStatus.RUNNING && loader != null) {
            loader.cancel(true)
        }
        feedLoader = DeletePdfFilesTask()
        feedLoader?.execute(issueId)
        ApiClient.getInstance().setFlag(NewsFeedActivity::class.java.simpleName, false)

    }

    override fun onBackPressed() {
        // Reports RESULT_OK and queues the log upload before the dispatcher performs the default
        // back handling.
        setResult(Activity.RESULT_OK)
        enqueueSendLog()
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onPageSelected(position: Int) {
        // Throws if position is outside newsFeed.chapters or newsFeed is not yet set.
        currentChapter = newsFeed.chapters[position]

        if (currentPosition != position) {
            previousPosition = currentPosition
            currentPosition = position
        }

        PublicationWebViewClient.url
        // Closes the old page's session before readStartTime is reset, so the logged interval runs
        // up to this swipe. On the first call currentPosition already equals position, so
        // previousPosition stays 0.
        sendReadStats(previousPosition)
        readStartTime = System.currentTimeMillis()
        mImageViewLogo.loadImage(currentChapter?.magazineLogo, R.drawable.placeholder_logo_1x2, false, false)
        // The bookmark button shows the chapter's available flag, which toggleBookmark also flips.
        mImageButtonBookmark.isSelected = currentChapter?.available ?: false
        articleDate = currentChapter?.issueName ?: ""
        isLiked = currentChapter?.selected ?: false
        mArticleName.text = currentChapter?.issueName ?: ""
        // Progress restarts at 0 for every new page; onWebPageLoaded sets it to 100 if the page
        // needs no scrolling.
        progressValue = 0
        readProgress.progress = 0

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onResume() {
        super.onResume()
        // A session restarts on resume, so time spent in the background between onPause and
        // onResume is not counted.
        readStartTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // Calls the page script's woovoo_reset, when defined, in every fragment held by the
        // adapter's fragment manager. The do-while runs only after size > 0 is checked. Each
        // fragment is cast to Fragment and searched for pdfViewerWeb; fragments without that view
        // are skipped.
        pagerAdapter?.apply {
            val size: Int = fragmentManager.fragments.size
            if (size > 0) {
                var i = 0
                do {
                    val j = i + 1
                    val fragment = fragmentManager.fragments[i] as androidx.fragment.app.Fragment
                    val view: WebView? = fragment.view?.findViewById<ExtendedWebView>(R.id.pdfViewerWeb)
                    view?.evaluateJavascript("javascript:if (typeof woovoo_reset === \"function\") { woovoo_reset();}", null)
                    i = j
                } while (j < size)
            }
            return
        }
    }

    override fun onWebPageLoaded(position: Int, webView: ExtendedWebView?) {
        // Only the page that is current starts its script with woovoo; any other page that
        // finishes loading is reset instead.
        if (currentPosition == position) {
            webView?.evaluateJavascript("javascript:if (typeof woovoo === \"function\") { woovoo();}", null)
            // Scroll offsets and the old content size are saved before the new page is measured,
            // so sendReadStats divides the old page's scroll by the old page's size.
            scrollX = pendingScrollX
            scrollY = pendingScrollY
            previousContentHeight = contentHeight
            previousContentWidth = contentWidth
            currentWebView = null
            currentWebView = webView
            // The ranges are held in DoubleRef holders because they are written inside the apply
            // block and also handed to ScrollProgressListener.
            val scrollRangeY = Ref.DoubleRef()
            val scrollRangeX = Ref.DoubleRef()
            webView?.apply {
                // Range = floored content size minus view size. For example, content height 1800
                // in a 2000-high view gives -200, so the page needs no vertical scrolling.
                scrollRangeY.element = floor(contentHeight.toDouble()) - height
                scrollRangeX.element = floor(contentWidth.toDouble()) - width
                this@NewsFeedActivity.contentHeight = floor(contentHeight.toDouble())
                this@NewsFeedActivity.contentWidth = floor(contentWidth.toDouble())
            }
            if (scrollRangeY.element <= 0.0 && scrollRangeX.element <= 0.0) {
                readProgress.progress = 100
            }
            pendingScrollY = 0.0
            pendingScrollX = 0.0
            // View.setOnScrollChangeListener exists only from API 23 on.
            if (Build.VERSION.SDK_INT >= 23) {
                currentWebView?.setOnScrollChangeListener(
                    ScrollProgressListener(
                        scrollRangeY,
                        this,
                        scrollRangeX
                    )
                )
            }
        } else {
            webView?.evaluateJavascript("javascript:if (typeof woovoo_reset === \"function\") { woovoo_reset();}", null)
        }
    }

    override fun showNoInternet() {
        mFrameLayoutNoInternet.visibility = View.VISIBLE
    }

    override fun onClick(view: View?) {
        when (view?.id) {

            // The sign-in check comes first; if the user is logged out, SignInActivity opens and
            // nothing is sent.
            R.id.mImageButtonBookmark -> {
                if (requestToSignIn()) return
                // A chapter marked available sends a GET with BookmarkCallback; otherwise a PUT
                // with BookmarkRemoveCallback. Both send the same issue id and page index, and a
                // null chapter puts the text "null" as the index.
                if (currentChapter?.available == true) {
                    val data = HashMap<String, String>().apply {
                        put(getString(R.string.issue_id_key), "${extractIssueId(currentChapter?.deepLink ?: "")} ")
                        put(getString(R.string.page_number_key), "${currentChapter?.index}")
                    }
                    ApiClient.getInstance()
                        .newGetRequestWithParams(
                            "https://api.reader.example/api/mnsp/v1/bookmark",
                            data,
                            NewsFeedActivity::class.java.simpleName
                        )
                        .apply {
                            responseType = 2
                            callback = BookmarkCallback(this@NewsFeedActivity)
                            RequestQueue.getInstance().add(this)
                        }
                } else {
                    val data = HashMap<String, String>().apply {
                        put(getString(R.string.issue_id_key), "${extractIssueId(currentChapter?.deepLink ?: "")} ")
                        put(getString(R.string.page_number_key), "${currentChapter?.index}")
                    }
                    ApiClient.getInstance()
                        .newPutRequestWithParams(
                            "https://api.reader.example/api/mnsp/v1/bookmark",
                            data,
                            NewsFeedActivity::class.java.simpleName
                        )
                        .apply {
                            responseType = 2
                            callback = BookmarkRemoveCallback(this@NewsFeedActivity)
                            RequestQueue.getInstance().add(this)
                        }

                }
            }

            R.id.mButtonLike -> {
                // Flips only the button's selected state; no request is sent from here.
                mButtonLike.isSelected = mButtonLike.isSelected.not()
            }

            R.id.readMore -> {
                val deepLink = currentChapter?.deepLink
                val id = extractIssueId(deepLink)
                // Nothing opens if the id parameter is not an integer; an
                // absent parameter gives 0.
                val issueNumber = id.toIntOrNull() ?: return
                val intent = Intent(this@NewsFeedActivity, PublicationActivity::class.java)
                intent.putExtra(getString(R.string.issue_id_key), issueNumber)
                startActivity(intent)
            }
        }
    }

    /**
     * Returns the query parameter named by R.string.id_key from the deep link, or "0" when the
     * parameter is absent.
     */
    fun extractIssueId(deepLink: String?): String {
        return Uri.parse(deepLink ?: "").getQueryParameter(getString(R.string.id_key)) ?: "0"
    }

    /**
     * Returns true after starting SignInActivity for a result, so the caller stops; returns false
     * for a logged-in user.
     */
    private fun requestToSignIn(): Boolean {
        return if (UserPrefs.get().isLogged().not()) {
            startActivityForResult(Intent(this, SignInActivity::class.java), 3005)
            true
        } else {
            false
        }
    }

    /**
     * Opens the read-more dialog with the current article date and like flag; onReadMoreDismissed
     * clears isReadMoreOpen again.
     */
    fun showReadMore() {
        isReadMoreOpen = true
        val bundle = Bundle()
        bundle.putString(getString(R.string.article_date_key), articleDate)
        bundle.putBoolean(getString(R.string.article_like_key), isLiked)
        ReadMoreDialog().apply {
            arguments = bundle
        }.show(supportFragmentManager, "ReadMoreFragment")
    }

    /**
     * Queues a one-time SendLog job with no constraints and passes it the app files directory path
     * as input.
     */
    fun enqueueSendLog() {
        val mWorkManager: WorkManager = WorkManager.getInstance(applicationContext)
        val hashMap = HashMap<String, Any>()
        hashMap["filesDir"] = filesDir.path
        val inputData: Data = Data.Builder().putAll(hashMap).build()
        val constraints = Constraints.Builder().build()
        val value = OneTimeWorkRequest.Builder(SendLog::class.java)
            .setConstraints(constraints).setInputData(inputData).build()
        mWorkManager.enqueue(value)
    }

    fun sendReadStats(position: Int) {
        // Runs only after a session has started and when the position is not negative; newsFeed is
        // checked because page changes can come before the feed has loaded.
        if (readStartTime <= 0) return
        if (::newsFeed.isInitialized) {
            newsFeed.takeIf { position > -1 }?.let {
                val chapter: Issue = it.chapters[position]
                WriteEventLogTask(this, "select_item").start(
                    "${getString(R.string.issue_id_key)}:${chapter.id}",
                    "page_number:${chapter.index}",
                    "started_at:${TimeUnit.MILLISECONDS.toSeconds(readStartTime)}",
                    "ended_at:${TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())}",
                    "reading:feed",
                    "ssid: ${MainActivity.lastWifiSsid}",
                    "scroll_x: ${
                        (scrollX * 100 / previousContentWidth).takeIf { it != 0.0 && it.isNaN().not() } ?: 100.0
                    }",
                    "scroll_y: ${
                        (scrollY * 100 / previousContentHeight).takeIf { it != 0.0 && it.isNaN().not() } ?: 100.0
                    }"
                )

            }
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus refuses to register the same subscriber twice, so registration is checked
        // first; events arrive only between onStart and onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnErrorHandler(mAnErrorHandler: ErrorEvent) {
        showAlert(
            "${mAnErrorHandler.code}: ${mAnErrorHandler.message}",
            getString(R.string.close),
            true
        )
    }

    /**
     * Called from the dialog; it follows the same steps as the readMore click and does nothing
     * when the id is not an integer.
     */
    override fun onReadMore() {
        val deepLink = currentChapter?.deepLink
        val id = extractIssueId(deepLink)
        val issueNumber = id.toIntOrNull() ?: return
        val intent = Intent(this@NewsFeedActivity, PublicationActivity::class.java)
        intent.putExtra(getString(R.string.issue_id_key), issueNumber)
        startActivity(intent)
    }

    override fun onReadMoreDismissed() {
        isReadMoreOpen = false
    }

    override fun onLikeToggled(isLiked: Boolean) {
        // true sends a PUT with LikeRemoveCallback; false sends a GET with LikeCallback. Both use
        // the same issue id and page index parameters.
        if (isLiked) {
            val data = hashMapOf(
                Pair(getString(R.string.issue_id_key), "${extractIssueId(currentChapter?.deepLink ?: "")} "),
                Pair(getString(R.string.page_key), "${currentChapter?.index}")
            )
            ApiClient.getInstance()
                .newPutRequestWithParams(
                    "https://api.reader.example/api/mnsp/v2/article-like",
                    data,
                    NewsFeedActivity::class.java.simpleName
                )
                .apply {
                    responseType = 2
                    callback = LikeRemoveCallback(this@NewsFeedActivity)
                    RequestQueue.getInstance().add(this)
                }

        } else {
            val data = hashMapOf(
                Pair(getString(R.string.issue_id_key), "${extractIssueId(currentChapter?.deepLink ?: "")} "),
                Pair(getString(R.string.page_key), "${currentChapter?.index}")
            )

            ApiClient.getInstance()
                .newGetRequestWithParams(
                    "https://api.reader.example/api/mnsp/v2/article-like",
                    data,
                    NewsFeedActivity::class.java.simpleName
                )
                .apply {
                    responseType = 2
                    callback = LikeCallback(this@NewsFeedActivity)
                    RequestQueue.getInstance().add(this)
                }

        }

    }

    /**
     * Required by PageLoader; this screen loads no PDF pages, so the method does nothing.
     */
    override fun loadPdfPage(index: Int, filepath: String, unused: Boolean) {}

    /**
     * A [ViewPager.PageTransformer] that scales down the left and right pages.
     */
    class ScalePageTransformer : ViewPager.PageTransformer {
        /**
         * Evaluates to 1 − 5 × 0.15 = 0.25 (up to float rounding).
         */
        val minScale = 1 - 5 * Math.abs(0.85f - 1)

        override fun transformPage(view: View, position: Float) {

            // Pages at or beyond one width away get 0.85. Left of centre, position −0.5 gives
            // max(0.85, 0.9) = 0.9. Right of centre, 0.5 gives 1 − (0.5 − 0.25)/5 = 0.95, and any
            // position up to 0.25 stays at full size. At position 1 both formulas reach 0.85, so
            // the scale has no jump there.
            val scale = when {
                position <= -1.0f -> 0.85f
                position <= 0.0f -> 0.85f.coerceAtLeast(1 - abs(position / 5))
                position <= 1.0f -> 1 - abs(minScale.coerceAtLeast(position) - minScale) / 5
                else/*  position > 1.0f */ -> 0.85f
            }.toFloat()
            view.apply {
                scaleX = scale
                scaleY = scale
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar Up button ends the screen the same way as back: RESULT_OK and a queued
            // log upload, then finish().
            android.R.id.home -> {
                setResult(Activity.RESULT_OK)
                enqueueSendLog()
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun toggleBookmark(activity: NewsFeedActivity) {
            val chapter = activity.currentChapter
            val bookmark = !(chapter?.available ?: false)
            chapter?.apply {
                available = bookmark
            }
            activity.mImageButtonBookmark.isSelected = bookmark
        }
    }
}
