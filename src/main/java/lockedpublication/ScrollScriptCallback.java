package lockedpublication;

import android.webkit.ValueCallback;

import com.belrinor.mundoplus.v2.lockedPublication.views.ExtendedWebView;

/**
 * Takes the answer of a page's hasscroll() hook: "true" lets the web view keep drags instead of
 * the pager turning the page. Pages without the hook answer "null", which gives false.
 */
public final class ScrollScriptCallback implements ValueCallback<String> {
    public static final ScrollScriptCallback INSTANCE = new ScrollScriptCallback();

    @Override
    public void onReceiveValue(String value) {
        ExtendedWebView.consumeScroll = Boolean.parseBoolean(value);
    }
}
