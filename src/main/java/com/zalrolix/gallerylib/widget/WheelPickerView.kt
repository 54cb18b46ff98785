package com.zalrolix.gallerylib.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A wheel of values. A value or a layout asked for before the wheel is laid out is kept pending and
 * applied on the next frame (through WheelPickerRunnable), so the wheel shows it once it has its
 * size.
 */
open class WheelPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NumberPicker(context, attrs) {

    private var pendingValue: Int? = null
    private var pendingLayout = false

    /** Scrolls the wheel to [index] once it is laid out. */
    fun scrollToLater(index: Int) {
        pendingValue = index
        post(WheelPickerRunnable(this, 0))
    }

    /** Lays the wheel out again on the next frame (e.g. after its values changed). */
    fun relayoutLater() {
        pendingLayout = true
        post(WheelPickerRunnable(this, 1))
    }

    companion object {
        @JvmStatic
        fun applyPendingScroll(view: WheelPickerView) {
            val index = view.pendingValue ?: return
            view.pendingValue = null
            view.value = index.coerceIn(view.minValue, view.maxValue)
        }

        @JvmStatic
        fun applyPendingLayout(view: WheelPickerView) {
            if (!view.pendingLayout) return
            view.pendingLayout = false
            view.requestLayout()
        }
    }
}
