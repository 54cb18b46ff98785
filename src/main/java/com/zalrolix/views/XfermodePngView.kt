package com.zalrolix.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * The image counterpart of XfermodeTextView: the view's png is drawn first and [bitmap] is then
 * blended onto it with SRC_IN, so the bitmap fills only the png's opaque pixels. With no bitmap the
 * plain png is shown.
 */
class XfermodePngView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var bitmap: Bitmap? = null
    val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    }
    var xfermode: PorterDuffXfermode? = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    init {
        // Its own offscreen buffer lets SRC_IN blend against the png, not the window behind it.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val source = bitmap ?: return

        canvas.save()
        paint.xfermode = xfermode
        canvas.drawBitmap(source, 0f, 0f, paint)
        paint.xfermode = null
        canvas.restore()
    }
}
