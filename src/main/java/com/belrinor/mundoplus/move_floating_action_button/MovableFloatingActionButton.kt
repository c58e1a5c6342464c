/*
 * A floating action button the user can drag around inside its parent, telling a short tap apart
 * from a drag. A touch-down saves the raw screen point and the offset from it to the view's
 * position. Each move places the view at the finger plus that offset, kept inside the parent minus
 * the margins, and works out a horizontal snap target. On release, a small movement counts as a
 * click; otherwise the view jumps to that target. The move and release steps depend on values set
 * by an earlier ACTION_DOWN.
 */
package com.belrinor.mundoplus.move_floating_action_button

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.math.abs
import kotlin.ranges.coerceAtLeast

class MovableFloatingActionButton(context: Context, attrs: AttributeSet)
    : FloatingActionButton(context, attrs), View.OnTouchListener {

    /**
     * Screen coordinates at touch-down, compared with the release point to tell a tap from a drag.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * Offset from the touch point to the view's position, so the view keeps its place under the
     * finger; for example view.x 100 and rawX 250 give dX -150, so a later rawX of 300 puts the
     * view at 150.
     */
    private var dX = 0f
    private var dY = 0f

    /**
     * Snap x worked out on every move and used on release; it stays 0 until the first move.
     */
    private var targetX = 0f

    init {
        // The button listens to its own touches, so dragging needs no outside setup.
        setOnTouchListener(this)
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {

        // Like the onTouchEvent the returning value indicates did it consumed or not.

        var layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = motionEvent.rawX
                downRawY = motionEvent.rawY
                dX = view.x - downRawX
                dY = view.y - downRawY
            }
            MotionEvent.ACTION_MOVE -> {
                val viewWidth = view.width
                val viewHeight = view.height
                val viewParent = view.parent as View
                val parentWidth = viewParent.width
                val parentHeight = viewParent.height
                val x = motionEvent.rawX + dX
                val marginLeft = layoutParams.leftMargin.toFloat()
                // The clamp takes the larger of the left margin and x, then the smaller of that
                // and endX. With parentWidth 1080, width 150 and rightMargin 20, endX is 910, so x
                // 1000 becomes 910 and x -5 with leftMargin 16 becomes 16.
                val newX = marginLeft.coerceAtLeast(x)
                val endX = (parentWidth - viewWidth - layoutParams.rightMargin).toFloat()
                val newEndX = if (endX > newX) newX else endX
                val y = motionEvent.rawY + dY
                val marginTop = layoutParams.topMargin.toFloat()
                val newY = marginTop.coerceAtLeast(y)
                val endY = (parentHeight - viewHeight - layoutParams.bottomMargin).toFloat()
                val newEndY = if (endY > newY) newY else endY
                // When the clamped x is left of half the parent width, the snap target is 10;
                // otherwise it is parentWidth - 120.
                targetX = if ((parentWidth / 2) > newEndX) (10).toFloat() else (parentWidth - 120).toFloat()
                // A zero duration moves the view at once, so it follows the finger with no lag.
                view.animate().x(newEndX).y(newEndY).setDuration(0)
                    .start()
            }
            MotionEvent.ACTION_UP -> {
                val upRawX = motionEvent.rawX
                val upRawY = motionEvent.rawY
                val upDX = upRawX - downRawX
                val upDY = upRawY - downRawY
                // Movement under 10 px on both axes since touch-down counts as a tap, and the
                // click result is returned.
                return if (abs(upDX) < 10 && abs(upDY) < 10) { // or click
                    performClick()
                } else { // this is a drag
                    view.animate().x(targetX).setDuration(4)
                        .start()
                    true
                }
            }
            else -> return onTouchEvent(motionEvent)
        }
        // Down and move events are consumed, so later events in the gesture keep coming to this
        // listener.
        return true
    }

}
