/*
 * Text view that first draws its text, then paints a bitmap over it with SRC_IN by default. The
 * bitmap therefore shows only where the text already has pixels.
 */
package com.zalrolix.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.zalrolix.views.pcuview.PCUTextView

class XfermodeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PCUTextView(context, attrs, defStyleAttr) {

    var bitmap: Bitmap? = null
    val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    }
    var xfermode: PorterDuffXfermode? = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    /**
     * The hardware layer gives the view its own offscreen buffer, so SRC_IN composites against the
     * text alone and not against whatever lies behind the view.
     */
    init {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // With no bitmap, only the text is drawn.
        bitmap ?: return

        canvas.save()
        paint.xfermode = xfermode
        canvas.drawBitmap(bitmap!!, 0f, 0f, paint)
        // The mode is cleared so later uses of the same paint do not inherit it.
        paint.xfermode = null
        canvas.restore()
    }
}
