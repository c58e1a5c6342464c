package webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.lockedPublication.views.ExtendedWebView;

/**
 * The web view client of a reader page. It tells the listener when the page starts loading, when
 * it has loaded, and when it fails. A tapped link with a page parameter on the page's own host
 * selects that page; a link with the deep-link type parameter is a deep link; other links on the
 * page's host load in place, and links elsewhere are handed to the listener to open.
 */
public class PublicationWebViewClient extends WebViewClient {
    /** Read by LockedPublicationActivity; nothing here times out. */
    public static int DEFAULT_TIMEOUT;
    /** The url of the page most recently attached. */
    public static String url;

    public interface Callback {
        void onLoadingShown();

        void onPageReady(ExtendedWebView view);

        /** The page failed to load; the host offers a retry. */
        void onPageFinished();

        void onOpenLink(String link);

        void onPageSelected(String selectedPage);

        void onDeepLink(String link);
    }

    /** The same listener under the names LockedHtmlFragment uses. */
    public interface PublicationWebViewCallback extends Callback {
        void onLoadingStarted();

        void onPageFinished(ExtendedWebView webView);

        void onRetry();

        void onLinkClicked(String link);

        default void onLoadingShown() { onLoadingStarted(); }

        default void onPageReady(ExtendedWebView view) { onPageFinished(view); }

        default void onPageFinished() { onRetry(); }

        default void onOpenLink(String link) { onLinkClicked(link); }
    }

    private final Callback callback;
    private String pageUrl = "";
    private boolean failed;

    public PublicationWebViewClient(Callback callback) {
        this.callback = callback;
    }

    /** The page this client serves in webView. */
    public void attach(WebView webView, String url) {
        pageUrl = url;
        PublicationWebViewClient.url = url;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        failed = false;
        callback.onLoadingShown();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!failed) {
            callback.onPageReady((ExtendedWebView) view);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            failed = true;
            callback.onPageFinished();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String link = uri.toString();
        boolean hierarchical = uri.isHierarchical();
        boolean samePage = hierarchical && TextUtils.equals(uri.getHost(), Uri.parse(pageUrl).getHost());
        if (samePage && uri.getQueryParameter("page") != null) {
            callback.onPageSelected(uri.getQueryParameter("page"));
        } else if (hierarchical && uri.getQueryParameter(view.getContext().getString(R.string.type_key)) != null) {
            callback.onDeepLink(link);
        } else if (samePage) {
            return false;
        } else {
            callback.onOpenLink(link);
        }
        return true;
    }
}
