/*
 * Shows one page of a publication in a web view. onCreate reads the page position, issue id, URL
 * and cookies from the arguments. onViewCreated configures the web view and wires a
 * PublicationWebViewClient whose callbacks do four things: toggle the loading indicator, report
 * loaded pages to the host's PageLoader, post page-selection events on the EventBus, and open
 * links or deep links. It then rewrites the URL using a per-issue preference and the saved text
 * size, replaces the cookie store with the argument cookies, and loads the page. onAttach must run
 * first, because the callbacks and setUserVisibleHint use the PageLoader it stores.
 */
package app.reader3

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.belrinor.mundoplus.R
import com.belrinor.mundoplus.about.WebViewActivity
import com.belrinor.mundoplus.v2.lockedPublication.views.ExtendedWebView
import app.account.ReadingExperiencePreferences
import kotlinx.android.synthetic.main.fragment_html_locked.*
import kotlinx.android.synthetic.main.fragment_html_locked.view.*
import deeplink.DeepLinkRouter
import org.greenrobot.eventbus.EventBus
import loader.PageLoader
import navigation.NavAction
import navigation.NavigationEvent
import app.book.ReaderCookie
import webview.PublicationWebViewClient

class LockedHtmlFragment : Fragment() {
    /**
     * Stored as the frame layout's tag and passed to every PageLoader call, so it identifies this
     * page to the host; it defaults to 1 when the argument is absent.
     */
    private var position = 1
    private var issueId = 0
    private var url = ""
    /**
     * Filled from the "Cookie" argument and written into CookieManager just before the page loads,
     * so the first request already carries them.
     */
    private var cookies = ArrayList<ReaderCookie>()
    /**
     * Set from the host context in onAttach, so the host must implement PageLoader.
     */
    private lateinit var pageLoader: PageLoader
    private lateinit var webViewClient: PublicationWebViewClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = arguments?.getInt(getString(R.string.position_key), 1) ?: 1
        issueId = arguments?.getInt(getString(R.string.issue_id_key), 0) ?: 0
        url = arguments?.getString(getString(R.string.url_key)) ?: ""

        cookies = arguments?.getSerializable("Cookie") as ArrayList<ReaderCookie>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_html_locked, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireView().mFrameLayout as FrameLayout).tag = position
        requireView().mExtendedWebView.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            allowFileAccess = true
            domStorageEnabled = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            loadWithOverviewMode = true
            builtInZoomControls = true
            mediaPlaybackRequiresUserGesture = false
        }
        webViewClient = PublicationWebViewClient(object : PublicationWebViewClient.PublicationWebViewCallback {
            override fun onLoadingStarted() {
                mLoading?.visibility = View.VISIBLE
            }

            override fun onPageFinished(webView: ExtendedWebView) {
                mLoading?.visibility = View.GONE
                pageLoader.onPageLoaded(position, webView)
            }

            override fun onPageSelected(page: String?) {
                // Pages arrive 1-based; "0", a missing or a non-numeric value selects the first page
                val pageIndex = if (page != "0" && page != null) page.toIntOrNull()?.minus(1) ?: 0 else 0
                // For example, page "3" posts index 2 and page "abc" posts index 0; the event is
                // always posted with false as its last argument.
                EventBus.getDefault().post(NavigationEvent(NavAction.selectedPage, pageIndex, false))
            }

            override fun onRetry() {
                pageLoader.retry()
            }

            override fun onLinkClicked(link: String?) {
                if (link == null) {
                    // A null link only shows a toast; every non-null link opens in WebViewActivity
                    // under the link_key extra.
                    Toast.makeText(context, getString(R.string.invalid_deep_link), Toast.LENGTH_SHORT).show()
                } else {
                    startActivity(Intent(context, WebViewActivity::class.java).apply {
                        putExtra(getString(R.string.link_key), link)
                    })
                }
            }

            override fun onDeepLink(uriString: String?) {
                val currentContext = context
                if (currentContext != null && uriString != null) {
                    // A detached fragment (null context) or a null URI is ignored silently.
                    DeepLinkRouter(currentContext, uriString).routeToTarget()
                }
            }
        })
        val preferences = ReadingExperiencePreferences.requireInstance().prefs
        // The preference key is the issue id as a string. If issue 42 has "42" set to true,
        // ".../index.html" becomes ".../text.html"; otherwise the swap goes the other way. The
        // match is case-sensitive and replaces every occurrence.
        url = if (preferences.getBoolean(issueId.toString(), false)) {
            url.replace(oldValue = "index.html", newValue = "text.html", ignoreCase = false)
        } else {
            url.replace(oldValue = "text.html", newValue = "index.html", ignoreCase = false)
        }
        // The result is not used, so the URL keeps its forward slashes
        url.replace(oldValue = "/", newValue = "\\", ignoreCase = false)
        // Appended after the file swap so the fragment is not rewritten. With no saved size this
        // gives "#font-size=1.0".
        url += "#font-size=${preferences.getFloat("text_size", 1f)}"
        // The client is attached with the final URL before it is installed and before loadUrl
        // runs.
        webViewClient.attach(requireView().mExtendedWebView, url)
        requireView().mExtendedWebView.isHorizontalScrollBarEnabled = true
        requireView().mExtendedWebView.webViewClient = webViewClient
        requireView().mExtendedWebView.webChromeClient = WebChromeClient()
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(requireView().mExtendedWebView, true)
            // Clears every stored web view cookie before setting this page's cookies, so only the
            // argument cookies remain. flush then writes them to persistent storage.
            removeAllCookies(null)
            cookies.forEach {
                setCookie(it.domain, it.toHeaderString())
            }
            flush()
        }
        requireView().mExtendedWebView.loadUrl(url)
    }

    /**
     * This can be called before the view exists or after it is gone, hence the null check.
     * Becoming visible reports the page to the PageLoader again. Becoming hidden calls the page's
     * reset function only if the page defines it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (mExtendedWebView != null) {
            if (isVisibleToUser) {
                pageLoader.onPageLoaded(position, mExtendedWebView)
            } else {
                mExtendedWebView?.evaluateJavascript("javascript:if (typeof woovoo_reset === \"function\") { woovoo_reset();}", null)
            }
        }
    }

    override fun onDestroyView() {
        // Destroys the web view while the view hierarchy still exists, before the superclass tears
        // it down.
        view?.mExtendedWebView?.destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mExtendedWebView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Pausing and resuming the web view follow the fragment, so page media and timers stop
        // while the fragment is paused.
        mExtendedWebView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mExtendedWebView?.onResume()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement PageLoader.
        pageLoader = context as PageLoader
    }
}
