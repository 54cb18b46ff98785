package com.zalrolix.ucd.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

/**
 * The photo editor's adjustment bar: a seek bar between a minus and a plus button. The buttons
 * move it one step down or up (debounced 200 ms through SeekBarDebounceClickListener modes 0 and
 * 1, running decreaseAction and increaseAction); every change, by drag or button, goes to
 * onProgressChanged with whether the user made it.
 */
class UCDSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    val seekBar = SeekBar(context)
    private val minusView = TextView(context)
    private val plusView = TextView(context)

    /** How far one tap of minus or plus moves the bar. */
    var step: Int = 1

    var max: Int
        get() = seekBar.max
        set(value) {
            seekBar.max = value
        }

    var progress: Int
        get() = seekBar.progress
        set(value) {
            seekBar.progress = value.coerceIn(0, seekBar.max)
        }

    var onProgressChanged: ((Int, Boolean) -> Unit)? = null

    /** One step down, reported as a user change. */
    val decreaseAction: suspend () -> Unit = { moveBy(-step) }

    /** One step up, reported as a user change. */
    val increaseAction: suspend () -> Unit = { moveBy(step) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minusView.text = "-"
        minusView.setTextColor(Color.BLACK)
        minusView.gravity = Gravity.CENTER
        plusView.text = "+"
        plusView.setTextColor(Color.BLACK)
        plusView.gravity = Gravity.CENTER
        val buttonSize = (32 * resources.displayMetrics.density).toInt()
        addView(minusView, LayoutParams(buttonSize, buttonSize))
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(plusView, LayoutParams(buttonSize, buttonSize))
        seekBar.max = 100
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, value: Int, fromUser: Boolean) {
                onProgressChanged?.invoke(value, fromUser)
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {}

            override fun onStopTrackingTouch(bar: SeekBar?) {}
        })
        minusView.setOnClickListener(SeekBarDebounceClickListener(this, 0))
        plusView.setOnClickListener(SeekBarDebounceClickListener(this, 1))
    }

    private fun moveBy(delta: Int) {
        val target = (seekBar.progress + delta).coerceIn(0, seekBar.max)
        if (target == seekBar.progress) return
        seekBar.progress = target
        // A progress set in code reports fromUser false; the buttons are the user's.
        onProgressChanged?.invoke(target, true)
    }
}
