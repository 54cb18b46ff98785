/*
 * Lets the user drag a bottom sheet dialog downward and dismisses it once the drag passes a set
 * distance. The sheet's root view is found by the Material bottom sheet id on first use and cached
 * in the ObjectRef. The down position in startYRef is the baseline for the later move and up
 * events.
 */
package com.zalrolix.gallerylib.local.fragment

import android.view.MotionEvent
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class SheetDragTouchListener(
    val sheetRootRef: Ref.ObjectRef<View?>,
    val dialog: BottomSheetDialog,
    val startYRef: Ref.FloatRef,
    val dismissDistance: Float
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Returns false, leaving the event unconsumed, while the sheet root cannot be found.
        val root = sheetRootRef.element ?: dialog.findViewById<View>(R.id.design_bottom_sheet)?.also {
            sheetRootRef.element = it
        } ?: return false
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startYRef.element = event.rawY
                true
            }

            MotionEvent.ACTION_MOVE -> {
                // Clamped at zero so an upward drag never lifts the sheet above where it rests.
                val dragged = (event.rawY - startYRef.element).coerceAtLeast(0f)
                root.translationY = dragged
                true
            }

            MotionEvent.ACTION_UP -> {
                // Not clamped, so releasing above the start point gives a negative offset and the
                // sheet springs back.
                val finalOffset = event.rawY - startYRef.element
                if (finalOffset >= dismissDistance) {
                    dialog.dismiss()
                } else {
                    root.animate().translationY(0f).setDuration(150L).start()
                }
                true
            }

            MotionEvent.ACTION_CANCEL -> {
                root.animate().translationY(0f).setDuration(150L).start()
                true
            }

            else -> false
        }
    }
}
