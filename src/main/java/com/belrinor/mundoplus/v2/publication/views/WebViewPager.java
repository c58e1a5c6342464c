/*
 * A ViewPager whose scroll check first runs an optional script hook in each ExtendedWebView page,
 * then treats that page as scrollable whenever the static consumeScroll flag is set, so the drag
 * stays with the web view.
 */
package com.belrinor.mundoplus.v2.publication.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import publication.ScrollScriptCallback;

public final class WebViewPager extends ViewPager {

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // The first call, made with the pager itself as v, and any other child type go straight to
        // the default check.
        if (v != this && v instanceof ExtendedWebView) {
            ExtendedWebView extendedWebView = (ExtendedWebView) v;
            // Lets the page run its hasscroll() hook, if it has one
            extendedWebView.evaluateJavascript(
                    "javascript:if (typeof hasscroll === \"function\") { hasscroll();}",
                    ScrollScriptCallback.INSTANCE
            );
            // The hook's result arrives later through its callback, so this decision uses
            // consumeScroll's current value.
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
