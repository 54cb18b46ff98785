package com.zalrolix.views.pcuview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame whose children are drawn distorted: the rectangle [bounds] of the content is mapped onto
 * the quad of [dstMargins], the four destination corners as x,y pairs in the frame's own
 * coordinates (top-left, top-right, bottom-right, bottom-left). Without bounds or with fewer than
 * eight values the children are drawn as usual.
 */
open class DistortFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The destination corners: x0,y0 (top-left), x1,y1 (top-right), x2,y2 (bottom-right), x3,y3 (bottom-left). */
    var dstMargins: FloatArray? = null
        set(value) {
            field = value
            invalidate()
        }

    /** The content rectangle that is mapped onto the destination corners. */
    var bounds: RectF? = null
        set(value) {
            field = value
            invalidate()
        }

    /** The destination corners as whole pixels, in the order of [dstMargins]. */
    var margins: List<Int>
        get() = dstMargins?.map { Math.round(it) } ?: emptyList()
        set(value) {
            dstMargins = value.map { it.toFloat() }.toFloatArray()
        }

    private val distortMatrix = Matrix()

    /** The matrix that maps bounds onto the destination corners; null when there is none to apply. */
    private fun distortion(): Matrix? {
        val dst = dstMargins ?: return null
        val src = bounds ?: return null
        if (dst.size < 8 || src.isEmpty) {
            return null
        }
        val srcPoints = floatArrayOf(
            src.left, src.top,
            src.right, src.top,
            src.right, src.bottom,
            src.left, src.bottom
        )
        return if (distortMatrix.setPolyToPoly(srcPoints, 0, dst, 0, 4)) distortMatrix else null
    }

    override fun dispatchDraw(canvas: Canvas) {
        val matrix = distortion()
        if (matrix == null) {
            super.dispatchDraw(canvas)
            return
        }
        val saveCount = canvas.save()
        canvas.concat(matrix)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(saveCount)
    }
}
