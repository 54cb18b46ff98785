/*
 * Brightness slider that replaces the library's touch handling and positioning so the selector's
 * left edge stays between 0 and the bar width minus the selector size. A touch becomes a fraction
 * of the usable width and moves the selector. It then reports the assembled color to the attached
 * picker, on every event or, in LAST action mode, only on release. Programmatic positioning
 * computes the same clamped x and posts the selector move to the view's message queue.
 */
package com.zalrolix.views.colorwheel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.skydoves.colorpickerview.ActionMode
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar
import kotlin.math.min

class CustomBrightnessSlideBar @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BrightnessSlideBar(context, attrs, defStyleAttr) {
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled or unattached bar does not consume the touch.
        if (!isEnabled || colorPickerView == null) {
            return false
        }

        // Down, move and up press the selector and carry on. Any other action, such as cancel,
        // unpresses it and returns.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> selector.isPressed =
                true
            else -> {
                selector.isPressed = false
                return false
            }
        }
        // Example: on a 300 px bar with a 40 px selector, the usable range is 20..280. A touch at
        // x = 150 gives position (150 - 20) / 260 = 0.5.
        val halfSelectorWidth: Float = selectorSize * 0.5f
        var x: Float = event.x
        val startPosition: Float = halfSelectorWidth
        val endPosition = measuredWidth - halfSelectorWidth
        if (x < startPosition) x = startPosition
        if (x > endPosition) x = endPosition
        selectorPosition = (x - startPosition) / (endPosition - startPosition)
        if (selectorPosition > 1) selectorPosition = 1f

        // The selector's left edge is x minus half its width, clamped to 0..width - selectorSize.
        // In the example, x = 150 gives 130, and x = 280 gives 240, which is 300 - 40.
        selectedX = (if ((x - selectorSize * 0.5f) >= (measuredWidth - selectorSize)) (measuredWidth - selectorSize).toFloat()
            else (x - selectorSize * 0.5f).let { if (it <= 0) 0f else it }).toInt()
        selector.x = selectedX.toFloat()

        if (colorPickerView.actionMode === ActionMode.LAST) {
            if (event.action == MotionEvent.ACTION_UP) colorPickerView.fireColorListener(assembleColor(), true)
        } else colorPickerView.fireColorListener(assembleColor(), true)
        // Forwards the event to the picker's flag view, if one is set.
        if (colorPickerView.flagView != null) colorPickerView.flagView
            .receiveOnTouchEvent(event)
        return true
    }

    override fun setSelectorByHalfSelectorPosition(selectorPosition: Float) {
        this.selectorPosition = min(selectorPosition, 1f)
        // The parameter scales the free width directly; 0.5 on the same bar gives 0.5 * 260 = 130.
        // Values above 1 or below 0 end up clamped at the right or left edge.
        selectedX = (selectorPosition * (measuredWidth - selectorSize)).let {
            if (it >= (measuredWidth - selectorSize)) (measuredWidth - selectorSize).toFloat()
            else if (it <= 0) 0f else it
        }.toInt()
        // Posted, so the selector moves on a later main-thread pass and not during this call.
        post { selector.x = selectedX.toFloat() }
    }

    companion object {
        /** Moves the bar's selector to its selected x (the step posted by setSelectorByHalfSelectorPosition). */
        @JvmStatic
        fun updateSelectorPosition(bar: CustomBrightnessSlideBar) {
            bar.selector.x = bar.selectedX.toFloat()
        }
    }
}
