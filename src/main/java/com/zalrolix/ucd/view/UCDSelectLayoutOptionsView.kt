package com.zalrolix.ucd.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zalrolix.ucd.uistate.UCDSelectLayoutItem

/**
 * Thumbnail of one template layout: the page outline with its photo and text slots drawn to
 * scale, framed by a border that thickens while the option is selected.
 */
class UCDSelectLayoutOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var optionId: String? = null
        private set
    private var layoutOptions: UCDSelectLayoutItem.UCDTemplateLayoutOptions? = null
    private var imageWidth = 0
    private var imageHeight = 0
    private var frameColor = Color.WHITE
    private var frameWidth = 1

    private val density = context.resources.displayMetrics.density
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val photoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFD8D8D8") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF9E9E9E") }
    private val selectedColor = Color.parseColor("#FF1E88E5")

    fun setOptionId(id: String) {
        optionId = id
    }

    /** Shows [options] at [width] x [height] pixels. */
    fun bind(options: UCDSelectLayoutItem.UCDTemplateLayoutOptions, width: Int, height: Int) {
        layoutOptions = options
        optionId = options.id
        setImageSize(width, height)
        invalidate()
    }

    fun setImageSize(width: Int, height: Int) {
        if (imageWidth == width && imageHeight == height) return
        imageWidth = width
        imageHeight = height
        requestLayout()
    }

    fun setFrameColor(color: Int) {
        frameColor = color
        invalidate()
    }

    fun setFrameWidth(widthDp: Int) {
        frameWidth = widthDp
        invalidate()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (imageWidth > 0 && imageHeight > 0) {
            setMeasuredDimension(imageWidth, imageHeight)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        layoutOptions?.let { options ->
            if (options.totalWidth > 0 && options.totalHeight > 0) {
                val sx = w / options.totalWidth.toFloat()
                val sy = h / options.totalHeight.toFloat()
                options.photoList.forEach {
                    canvas.drawRect(RectF(it.x.toFloat() * sx, it.y.toFloat() * sy,
                        (it.x + it.w).toFloat() * sx, (it.y + it.h).toFloat() * sy), photoPaint)
                }
                options.textList.forEach {
                    canvas.drawRect(RectF(it.x.toFloat() * sx, it.y.toFloat() * sy,
                        (it.x + it.w).toFloat() * sx, (it.y + it.h).toFloat() * sy), textPaint)
                }
            }
        }
        val stroke = (if (isSelected) frameWidth * 2 else frameWidth) * density
        framePaint.strokeWidth = stroke
        framePaint.color = if (isSelected) selectedColor else frameColor
        val half = stroke / 2
        canvas.drawRect(half, half, w - half, h - half, framePaint)
    }
}
