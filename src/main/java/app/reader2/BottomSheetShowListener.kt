/*
 * Makes a shown bottom-sheet dialog's sheet fill its parent's height, with a transparent
 * container, fully expanded and not draggable; as the dialog's show listener it runs each time the
 * dialog is shown.
 */
package app.reader2

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belrinor.mundoplus.R

/**
 * kind records which constructor was used: 0 for the reader2 pages sheet, 1 for the menu sheet
 * and the read-more sheet.
 * Both branches currently do the same work.
 */
class BottomSheetShowListener(val owner: Any, val kind: Int) :
    DialogInterface.OnShowListener {
    constructor(owner: app.reader2.PagesFragment)   : this(owner, 0)
    constructor(owner: app.menu.sheet.PagesFragment): this(owner, 1)
    override fun onShow(di: DialogInterface?) {
        when (kind) {
            0 -> {
                // A dialog of any other type than BottomSheetDialog fails this cast;
                // design_bottom_sheet is the Material frame that holds the sheet content.
                val view = (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                val layout = view as FrameLayout
                layout.setBackgroundResource(android.R.color.transparent)
                val behavior = BottomSheetBehavior.from(layout)
                val layoutParams = layout.layoutParams
                // -1 is MATCH_PARENT; the params must be set back on the layout for the new height
                // to take effect.
                layoutParams.height = -1
                layout.layoutParams = layoutParams
                behavior.isDraggable = false
                // The expanded state opens the sheet at full height at once rather than at its
                // peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            else -> {
                val view = (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                val layout = view as FrameLayout
                layout.setBackgroundResource(android.R.color.transparent)
                val behavior = BottomSheetBehavior.from(layout)
                val layoutParams = layout.layoutParams
                layoutParams.height = -1
                layout.layoutParams = layoutParams
                behavior.isDraggable = false
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
