package com.zalrolix.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase

/**
 * A photo drawn into a quad: setup maps the source rectangle of the bitmap onto the four corners
 * given (top-left, top-right, bottom-right, bottom-left, as x,y pairs).
 */
class CustomPhotoView(context: Context) : AppCompatImageView(context) {

    var photoHelper: PhotoEditHelperBase? = null
        private set

    /** True once setup has placed a photo in the view. */
    val isPhotoReady: Boolean
        get() = photoHelper != null && drawable != null

    fun setup(helper: PhotoEditHelperBase, bitmap: Bitmap, source: RectF, corners: FloatArray) {
        photoHelper = helper
        val src = floatArrayOf(
            source.left, source.top,
            source.right, source.top,
            source.right, source.bottom,
            source.left, source.bottom,
        )
        val matrix = Matrix()
        matrix.setPolyToPoly(src, 0, corners, 0, 4)
        scaleType = ScaleType.MATRIX
        imageMatrix = matrix
        setImageBitmap(bitmap)
    }

    /**
     * How the photo is laid out; FRAME_MODE draws it from the source rect into the destination
     * quad, NORMAL_MODE as the image matrix places it.
     */
    enum class Mode {
        NORMAL_MODE,
        FRAME_MODE
    }

    /** The photo is placed as the helper's edit says (its image meta); the helper is kept. */
    fun setInitialMaskHelper(helper: PhotoEditHelperBase) {
        photoHelper = helper
        val meta = helper.imageMeta ?: return
        imageMatrix = helper.getImageMatrix(meta)
    }

    private var customPhotoViewMode: Mode? = null
    private var srcRect: RectF? = null
    private var dstMargins: FloatArray? = null

    fun setCustomPhotoViewMode(mode: Mode) {
        customPhotoViewMode = mode
        applyFrame()
    }

    /** The rectangle (view pixels) the photo fills before it is mapped onto the destination quad. */
    fun setSrcRect(rect: RectF) {
        srcRect = rect
        applyFrame()
    }

    /** The destination corners: top-left, top-right, bottom-right, bottom-left, as x,y pairs. */
    fun setDstMargins(margins: FloatArray) {
        dstMargins = margins
        applyFrame()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        applyFrame()
    }

    /**
     * In FRAME_MODE with a photo, a source rect and eight destination values: the photo is scaled
     * to fill the source rect, then the source rect is mapped onto the destination quad.
     */
    private fun applyFrame() {
        if (customPhotoViewMode != Mode.FRAME_MODE) {
            return
        }
        val src = srcRect ?: return
        val dst = dstMargins ?: return
        val photo = drawable ?: return
        if (dst.size < 8 || photo.intrinsicWidth <= 0 || photo.intrinsicHeight <= 0) {
            return
        }
        val matrix = Matrix()
        matrix.setRectToRect(
            RectF(0f, 0f, photo.intrinsicWidth.toFloat(), photo.intrinsicHeight.toFloat()),
            src,
            Matrix.ScaleToFit.FILL
        )
        val quad = Matrix()
        val srcPoints = floatArrayOf(
            src.left, src.top,
            src.right, src.top,
            src.right, src.bottom,
            src.left, src.bottom,
        )
        if (!quad.setPolyToPoly(srcPoints, 0, dst, 0, 4)) {
            return
        }
        matrix.postConcat(quad)
        scaleType = ScaleType.MATRIX
        imageMatrix = matrix
    }
}
