package com.belrinor.mundoplus.v2.lockedPublication.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Web view that keeps multi-finger moves from being taken by its parent, and reports content size
 * as scroll ranges.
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
            // Only the first multi-pointer move sets the flag and calls the parent; later moves in
            // the same gesture skip both.
            if (ev.getPointerCount() > 1 && !multiTouchActive) {
                multiTouchActive = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (action != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // Lifting the last finger or a cancel ends the gesture and hands interception back to the parent.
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
