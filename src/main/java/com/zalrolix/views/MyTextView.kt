package com.zalrolix.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * An editable caption's text view: while [borderValid] it is framed by a thin border, which the
 * snapshot code turns off (setBorderValidate(false)) before it draws the design and back on after.
 */
class MyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var borderValid: Boolean = true
        private set

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        color = Color.GRAY
    }

    fun setBorderValidate(valid: Boolean) {
        borderValid = valid
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (borderValid) {
            val half = borderPaint.strokeWidth / 2
            canvas.drawRect(half, half, width - half, height - half, borderPaint)
        }
    }
}
