package com.belrinor.mundoplus.v2.publication.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Web view that stops its parent from taking multi-finger moves, and reports content size as
 * scroll ranges.
 */
public final class ExtendedWebView extends WebView {
    public boolean multiTouchActive;
    /**
     * When set, the enclosing pager treats web views as scrollable.
     */
    public static boolean consumeScroll;


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Keeps the parent from intercepting while more than one finger moves
        Integer action = ev != null ? ev.getAction() : null;
        if (action != null && action == MotionEvent.ACTION_MOVE) {
            // Only the first move with several pointers sets the flag and calls the parent; later
            // moves skip both.
            if (ev.getPointerCount() > 1 && !multiTouchActive) {
                multiTouchActive = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (action != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // The gesture ends on lifting or a cancel, so the parent may intercept again.
            multiTouchActive = false;
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Creates the web view.
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getContentHeight() {
        // Uses the vertical scroll range, the same measure getContentWidth uses for width.
        return computeVerticalScrollRange();
    }

    public final int getContentWidth() {
        return computeHorizontalScrollRange();
    }
}
