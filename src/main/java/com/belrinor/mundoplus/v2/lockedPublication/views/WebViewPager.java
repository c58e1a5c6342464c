/*
 * A ViewPager that lets ExtendedWebView pages keep a horizontal drag for themselves: when the
 * pager asks whether a child can scroll, it first runs the page's optional script hook, then
 * answers from the shared static consumeScroll flag.
 */
package com.belrinor.mundoplus.v2.lockedPublication.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import lockedpublication.ScrollScriptCallback;

public final class WebViewPager extends ViewPager {

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // The pager's own top-level call (v == this) and non-web children skip to the default
        // check.
        if (v != this && v instanceof ExtendedWebView) {
            ExtendedWebView extendedWebView = (ExtendedWebView) v;
            // Lets the page run its hasscroll() hook, if it has one
            extendedWebView.evaluateJavascript(
                    "javascript:if (typeof hasscroll === \"function\") { hasscroll();}",
                    ScrollScriptCallback.INSTANCE
            );
            // A true answer keeps the pager from turning the page. evaluateJavascript runs
            // asynchronously, so this reads the flag as it stands now.
            if (ExtendedWebView.consumeScroll) return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    /**
     * Creates the pager.
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public WebViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
