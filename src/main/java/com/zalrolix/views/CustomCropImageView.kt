package com.zalrolix.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that scales its image to cover the whole view, anchored at the top-left corner
 * (what does not fit is cropped at the right or bottom). scaleW and scaleH map the image's own
 * coordinates into the view; once they are known, the callback is told so that views placed over
 * the image can be positioned.
 */
class CustomCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    interface MatrixCallBack {
        fun positionInfoButton()
    }

    var scaleW: Float = 1f
        private set
    var scaleH: Float = 1f
        private set

    private var callBack: MatrixCallBack? = null

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setCallBack(callBack: MatrixCallBack?) {
        this.callBack = callBack
        updateMatrix()
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        updateMatrix()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        updateMatrix()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        updateMatrix()
        return changed
    }

    private fun updateMatrix() {
        val image = drawable ?: return
        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom
        if (image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) return
        val scale = maxOf(viewWidth.toFloat() / image.intrinsicWidth, viewHeight.toFloat() / image.intrinsicHeight)
        scaleW = scale
        scaleH = scale
        imageMatrix = Matrix().apply { setScale(scale, scale) }
        callBack?.positionInfoButton()
    }
}
