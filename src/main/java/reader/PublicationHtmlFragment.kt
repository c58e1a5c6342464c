/*
 * Shows one publication page in a WebView and reports page events to the hosting activity, which
 * must implement PageLoader. onCreate reads the position, issue id, url and session cookies from
 * the arguments. onViewCreated then configures the WebView and wires a PublicationWebViewClient
 * whose callbacks forward deep links, external links, page selections and loading state. It also
 * picks the text or index variant of the url from preferences, installs the cookies and loads the
 * page. The lifecycle overrides pass pause, resume and destroy on to the WebView, and
 * setUserVisibleHint either reports the page as shown or runs a reset script when it leaves view.
 */
package reader

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.belrinor.mundoplus.R
import com.belrinor.mundoplus.about.WebViewActivity
import com.belrinor.mundoplus.v2.lockedPublication.views.ExtendedWebView

import app.account.ReadingExperiencePreferences
import app.reader.Cookie
import deeplink.DeepLinkRouter
import org.greenrobot.eventbus.EventBus
import loader.PageLoader
import navigation.NavAction
import navigation.NavigationEvent
import webview.PublicationWebViewClient

class PublicationHtmlFragment : Fragment() {

    private var position: Int = 0
    private var issueId: Int = 0
    private lateinit var pageLoader: PageLoader
    private lateinit var publicationWebViewClient: PublicationWebViewClient
    private var url: String = ""
    /**
     * Replaced as a whole in onCreate from the "Cookie" argument, then written into the
     * CookieManager in onViewCreated.
     */
    private var cookies = ArrayList<Cookie>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Position falls back to 1 and issueId to 0 when the key is missing or the fragment has no
        // arguments.
        position = arguments?.getInt(getString(R.string.position_key), 1) ?: 1
        issueId = arguments?.getInt(getString(R.string.issue_id_key), 0) ?: 0
        val urlKey = arguments?.getString(getString(R.string.url_key))
        url = urlKey ?: ""
        cookies = arguments?.getSerializable("Cookie") as ArrayList<Cookie>

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_html, container, false)!!

    override fun onDestroy() {
        super.onDestroy()
        getView()?.findViewById<ExtendedWebView>(R.id.mExtendedWebView)?.destroy()
    }

    override fun onDestroyView() {
        getView()?.findViewById<ExtendedWebView>(R.id.mExtendedWebView)?.destroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        getView()?.findViewById<ExtendedWebView>(R.id.mExtendedWebView)?.onPause()
    }

    override fun onResume() {
        super.onResume()
        getView()?.findViewById<ExtendedWebView>(R.id.mExtendedWebView)?.onResume()
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        // Tagging the frame with the page position lets a parent container find this page's view
        // by its position.
        getView()?.findViewById<FrameLayout>(R.id.mFrameLayout)!!.tag = position

        val mExtendedWebView = getView()?.findViewById<ExtendedWebView>(R.id.mExtendedWebView)

        val webSettings = mExtendedWebView?.settings
        webSettings?.setJavaScriptEnabled(true)
        webSettings?.setUseWideViewPort(true)
        webSettings?.setAllowFileAccess(true)
        webSettings?.setDomStorageEnabled(true)
        webSettings?.setAllowFileAccessFromFileURLs(true)
        webSettings?.setAllowUniversalAccessFromFileURLs(false)
        webSettings?.setLoadWithOverviewMode(true)
        webSettings?.setBuiltInZoomControls(true)
        webSettings?.setMediaPlaybackRequiresUserGesture(false)

        // These callbacks use pageLoader, which onAttach has already set by the time the view
        // exists.
        publicationWebViewClient = PublicationWebViewClient(object : PublicationWebViewClient.Callback {
            override fun onDeepLink(link: String?) {
                val context = getContext()
                if (context != null && link != null) {
                    DeepLinkRouter(context, link).routeToTarget()
                }
            }

            override fun onPageReady(view: ExtendedWebView?) {
                getView()?.findViewById<FrameLayout>(R.id.mLoading)?.visibility = View.GONE
                pageLoader.onPageShown(position, view)
            }

            override fun onPageFinished() {
                pageLoader.notifyPageFinished()
            }

            override fun onLoadingShown() {
                getView()?.findViewById<FrameLayout>(R.id.mLoading)?.visibility = View.VISIBLE
            }

            override fun onOpenLink(link: String?) {
                // A null link only shows a toast. A non-null link opens WebViewActivity with the
                // link passed as an extra.
                link ?: Toast.makeText(getContext(), getString(R.string.invalid_deep_link), Toast.LENGTH_SHORT).show()
                link?.let {
                    val intent = Intent(getContext(), WebViewActivity::class.java)
                    intent.putExtra(getString(R.string.link_key), link)
                    startActivity(intent)
                }
            }

            override fun onPageSelected(selectedPage: String?) {
                // Page strings count from 1 and the event index counts from 0, so "3" posts 2.
                // "0", null and a non-number post 0.
                val page = if (selectedPage != "0" && selectedPage != null) (selectedPage.toIntOrNull()?.minus(1) ?: 0) else 0
                EventBus.getDefault().post(NavigationEvent(NavAction.selectedPage, page, false))
            }

        })

        // Load the text version of the page when it is enabled for this issue
        val prefs = ReadingExperiencePreferences.requireInstance()
        // The flag is keyed by the issue id as a string. For issue 42 with "42" set to true,
        // ".../index.html" becomes ".../text.html". Otherwise the swap runs the other way, so a
        // url stored in either form ends up on the chosen variant.
        if (prefs.prefs.getBoolean(issueId.toString(), false)) {
            url = url.replace("index.html", "text.html")
        } else {
            url = url.replace("text.html", "index.html")
        }
        // The result is discarded, so the url keeps its forward slashes
        url.replace("/", "\\")
        // The text size travels as a url fragment, so the default 1f gives "#font-size=1.0".
        // Browsers do not send fragments to the server, but the page's script can read them.
        url += "#font-size=${prefs.prefs.getFloat("text_size", 1f)}"

        // The client gets the url before it is installed as the WebView's client.
        publicationWebViewClient.attach(getView()?.findViewById<WebView>(R.id.mExtendedWebView), url)
        getView()?.findViewById<ExtendedWebView>(R.id.mExtendedWebView)!!.setHorizontalScrollBarEnabled(true)
        getView()?.findViewById<WebView>(R.id.mExtendedWebView)!!.webViewClient = publicationWebViewClient
        getView()?.findViewById<ExtendedWebView>(R.id.mExtendedWebView)!!.setWebChromeClient(WebChromeClient())

        // To add session cookie to load the webView
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(getView()?.findViewById<WebView>(R.id.mExtendedWebView), true)
        // removeAllCookies clears the whole shared cookie store, not only this page's cookies,
        // before the argument cookies are set. flush persists them so that the request made by
        // loadUrl below carries them.
        cookieManager.removeAllCookies(null)
        for (cookie in cookies) {
            cookieManager.setCookie(cookie.domain, cookie.toCookieString())
        }
        cookieManager.flush()

        // Loading comes last so that the client, the chrome client and the cookies are already in
        // place.
        getView()?.findViewById<WebView>(R.id.mExtendedWebView)?.loadUrl(url)
    }

    /**
     * The null check skips calls made before the view exists or after it is gone.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (getView()?.findViewById<ExtendedWebView>(R.id.mExtendedWebView) != null) {
            if (isVisibleToUser) {
                pageLoader.onPageShown(position, getView()?.findViewById<ExtendedWebView>(R.id.mExtendedWebView))
            } else {
                // The script calls the page's reset function only if the page defines one. The
                // null callback discards the result.
                getView()?.findViewById<ExtendedWebView>(R.id.mExtendedWebView)?.evaluateJavascript("javascript:if (typeof woovoo_reset === \"function\") { woovoo_reset();}", null)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement PageLoader, or this cast throws ClassCastException.
        this.pageLoader = context as PageLoader
    }
}
