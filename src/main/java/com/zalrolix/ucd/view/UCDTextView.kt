package com.zalrolix.ucd.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Size
import android.widget.FrameLayout
import android.widget.ImageView
import com.zalrolix.ucd.fragment.UCDViewModelUIState
import com.zalrolix.ucd.model.TextObject
import java.util.concurrent.Executors
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * A text of a design drawn as an image: the text is rendered into a bitmap off the main thread
 * (at the text box's width on screen, in the text's colour) and shown in [imageView]; the text's box
 * then takes the height of the rendered image ([updateTextObject]) and [textLoadComplete] is told.
 */
class UCDTextView(context: Context) : FrameLayout(context) {

    @JvmField
    val imageView: ImageView = ImageView(context)

    /** True while a rendering of the text is under way. */
    var loadingImage: Boolean = false

    var textLoadComplete: (TextObject) -> Unit = { }

    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        imageView.scaleType = ImageView.ScaleType.FIT_START
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Renders [textObject] at [uiState]'s scale; the result is applied on the main thread. */
    fun loadText(textObject: TextObject, uiState: UCDViewModelUIState?) {
        val scale = uiState?.scale ?: 1.0
        loadingImage = true
        RENDERER.execute {
            val bitmap = render(textObject, scale)
            mainHandler.post(TextLoadCompleteRunnable(this, bitmap, textObject, scale))
        }
    }

    /** Renders the changed [textObject] again, keeping the box size read before the new image. */
    fun updateText(textObject: TextObject, uiState: UCDViewModelUIState?) {
        val scale = uiState?.scale ?: 1.0
        loadingImage = true
        RENDERER.execute {
            val bitmap = render(textObject, scale)
            mainHandler.post(TextImageLoadRunnable(this, textObject, uiState, bitmap, 0))
        }
    }

    /** The size of the image shown now, in pixels (0 x 0 without one). */
    fun getImageSize(): Size {
        val drawable = imageView.drawable ?: return Size(0, 0)
        return Size(max(drawable.intrinsicWidth, 0), max(drawable.intrinsicHeight, 0))
    }

    /**
     * The text with its box fitted to an image of [imageSize] pixels drawn at [scale]: the height
     * follows the image; the width stays unless the image is wider. The view takes the new size.
     */
    fun updateTextObject(textObject: TextObject, scale: Double, imageSize: Size): TextObject {
        if (imageSize.width <= 0 || imageSize.height <= 0 || scale <= 0.0) return textObject
        val width = max(textObject.w ?: 0.0, imageSize.width / scale)
        val height = imageSize.height / scale
        val updated = textObject.copy(w = width, h = height)
        updated.hasDetectedColor = textObject.hasDetectedColor
        val lp = layoutParams as? LayoutParams ?: LayoutParams(0, 0)
        lp.width = (width * scale).roundToInt()
        lp.height = (height * scale).roundToInt()
        layoutParams = lp
        return updated
    }

    private fun render(textObject: TextObject, scale: Double): Bitmap {
        val boxWidth = max(((textObject.w ?: 0.0) * scale).roundToInt(), 1)
        val boxHeight = max(((textObject.h ?: 0.0) * scale).roundToInt(), 1)
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = parseColor(textObject.color)
            // A single line fills the box's height; several lines share it.
            textSize = max(boxHeight * 0.8f / max(lineCount(textObject), 1), 1f)
        }
        val text = textObject.text.orEmpty()
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, boxWidth)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .build()
        val bitmap = Bitmap.createBitmap(boxWidth, max(ceil(layout.height.toDouble()).toInt(), 1), Bitmap.Config.ARGB_8888)
        layout.draw(Canvas(bitmap))
        return bitmap
    }

    private fun lineCount(textObject: TextObject): Int =
        if ((textObject.isMultiple ?: 0) == 1) textObject.text.orEmpty().lines().size else 1

    private fun parseColor(hex: String?): Int {
        val digits = hex?.trim()?.removePrefix("#")?.takeIf { it.isNotEmpty() } ?: return Color.BLACK
        return try {
            Color.parseColor("#$digits")
        } catch (e: IllegalArgumentException) {
            Color.BLACK
        }
    }

    private companion object {
        val RENDERER = Executors.newSingleThreadExecutor()
    }
}
