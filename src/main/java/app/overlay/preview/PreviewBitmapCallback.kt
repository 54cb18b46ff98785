/*
 * Shows a loaded bitmap, or nothing if it is null, in the slot container. It first removes the
 * placeholder image view and always calls onPreviewShown at the end. For SelectSize paper it
 * scales the bitmap into a tile and repeats it over a canvas. That canvas is rotated and added
 * stretched to width by height. Any other paper type adds the bitmap as is, centered in a view of
 * the given size.
 */
package app.overlay.preview

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.Size
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.zalrolix.ucd.fragment.view.overlay.OverlayInfoSlotPreview
import com.zalrolix.ucd.fragment.view.overlay.WrappingPaperType
import com.zalrolix.views.pcuview.DistortFrameLayout
import kotlin.math.roundToInt

// 预览展示
class PreviewBitmapCallback(
    val slotContainer: DistortFrameLayout,
    val previewImage: ImageView,
    val slotPreview: OverlayInfoSlotPreview,
    val width: Int,
    val height: Int,
    val rotation: Int,
    val size: Size
) : (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {
        slotContainer.removeView(previewImage)

        // With no bitmap the placeholder stays removed and nothing is added, but the shown
        // callback still fires.
        if (bitmap == null) {
            slotPreview.onPreviewShown?.invoke()
            return
        }

        if (slotPreview.paperType == WrappingPaperType.SelectSize) {
            // A rotation of 90 or 270 makes this true, while 0 and 180 leave it false.
            val isVertical = rotation % 180 != 0
            // The sides are swapped so the canvas comes back to width by height after rotating.
            // For example, 300x200 turned by 90 is drawn as a 200x300 canvas.
            var viewWidth = if (isVertical) height else width
            var viewHeight = if (isVertical) width else height

            // The tile height comes from height, not viewHeight. For example, a height of 200 with
            // tileScale 4 gives 50.
            val tileHeight = (height / slotPreview.tileScale).roundToInt()
            // This keeps the bitmap's aspect ratio using integer division. For example, 50*120/80
            // gives 75. A zero-sized bitmap falls back to a square tile.
            val tileWidth = if (bitmap.width > 0 && bitmap.height > 0) {
                (tileHeight * bitmap.width) / bitmap.height
            } else {
                tileHeight
            }

            val scaled = Bitmap.createScaledBitmap(bitmap, tileWidth, tileHeight, true)

            val shader = BitmapShader(scaled, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            paint.shader = shader

            val tiled = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(tiled)
            canvas.drawRect(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat(), paint)

            // Bitmap.createBitmap with this matrix returns a bitmap sized to the rotated bounds,
            // so 90 degrees swaps the canvas sides back.
            val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
            val rotated = Bitmap.createBitmap(
                tiled,
                0,
                0,
                viewWidth,
                viewHeight,
                matrix,
                true
            )

            // createScaledBitmap can return the source itself when the size already matches.
            // Recycling only a new copy leaves the caller's bitmap usable.
            if (scaled != bitmap) {
                scaled.recycle()
            }
            tiled.recycle()

            ImageView(slotPreview.context).apply {
                setImageBitmap(rotated)
                scaleType = ImageView.ScaleType.FIT_XY
                layoutParams = FrameLayout.LayoutParams(width, height)
            }.let {
                slotContainer.addView(it)
            }
        } else {
            ImageView(slotPreview.context).apply {
                setImageBitmap(bitmap)
                scaleType = ImageView.ScaleType.FIT_CENTER
                // Non-tiled previews keep the bitmap's aspect ratio inside the given size.
                layoutParams = FrameLayout.LayoutParams(size.width, size.height)
            }.let {
                slotContainer.addView(it)
            }
        }

        slotPreview.onPreviewShown?.invoke()
    }

}
