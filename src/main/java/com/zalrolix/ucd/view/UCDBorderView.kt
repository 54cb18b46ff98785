package com.zalrolix.ucd.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject

/**
 * The frame drawn around the selected photo slot of a [BaseUCDView] page. It lies over the
 * selected view with the same bounds and draws a stroke along its edge.
 */
open class UCDBorderView(context: Context) : View(context) {

    /** The photo whose slot is framed; null while hidden. */
    var photoObject: PhotoObject? = null

    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = BORDER_COLOR
        strokeWidth = 2f * context.resources.displayMetrics.density
    }

    init {
        visibility = GONE
        isClickable = false
    }

    /** Lays the frame over [target] (a child of the same page) and shows it. */
    fun showOn(target: View) {
        val lp = FrameLayout.LayoutParams(target.width.takeIf { it > 0 } ?: target.layoutParams.width,
            target.height.takeIf { it > 0 } ?: target.layoutParams.height)
        val targetLp = target.layoutParams as? FrameLayout.LayoutParams
        lp.leftMargin = targetLp?.leftMargin ?: target.left
        lp.topMargin = targetLp?.topMargin ?: target.top
        layoutParams = lp
        visibility = VISIBLE
        bringToFront()
        invalidate()
    }

    fun hide() {
        photoObject = null
        visibility = GONE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = paint.strokeWidth / 2
        canvas.drawRect(half, half, width - half, height - half, paint)
    }

    companion object {
        val BORDER_COLOR: Int = Color.parseColor("#2D9CDB")
    }
}

/** The dashed frame drawn around the selected text of a [BaseUCDView] page. */
class UCDTextBorderView(context: Context) : UCDBorderView(context) {

    /** The text that is framed; null while hidden. */
    var textObject: TextObject? = null

    init {
        val dash = 4f * context.resources.displayMetrics.density
        paint.pathEffect = DashPathEffect(floatArrayOf(dash, dash), 0f)
    }

    fun hideText() {
        textObject = null
        hide()
    }
}
