package com.alnoro.jallator.workflow.pages.home.combine

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.zalrolix.photoart.main.R

/**
 * Keyframes of one picture of the home header animation. ControlBehavior interpolates the picture
 * between its start, mid and end frames: positions (startX...) are fractions of the parent's size,
 * scales are fractions of the parent's width, and the windows (hideEnd, showEnd, fadeStart,
 * fadeEnd) are fractions of the 0-2000 progress range. The picture is bound (overlay) on its first
 * layout.
 */
class ViewBehavior(context: Context?, attrs: AttributeSet?) : CoordinatorLayout.Behavior<ImageView>(context, attrs) {
    var hideEnd = 0f
    var showEnd = 0f
    var fadeStart = 0f
    var fadeEnd = 0f
    var startX = 0f
    var startY = 0f
    var startAlpha = 1f
    var startScale = 1f
    var midX = 0f
    var midY = 0f
    var midAlpha = 1f
    var midScale = 1f
    var endX = 0f
    var endY = 0f
    var endAlpha = 1f
    var endScale = 1f
    var scaleFixed = false

    /** Height of the fixed-scale end frame as a share of baseHeight; -1 means fixedWidth is the height. */
    var fixedRatio = -1f
    var fixedWidth = 0f
    var keepAspect = false
    var moveCenter = false
    var clipHorizontal = false
    var clipVertical = false
    var marginLeft = 0
    var marginTop = 0
    var marginRight = 0
    var marginBottom = 0

    /** The picture this behavior moves; null until the parent first lays it out. */
    var overlay: ImageView? = null
    val childView: ImageView
        get() = overlay!!

    /** Size of the parent the fractions refer to. */
    var baseWidth = 0
    var baseHeight = 0

    init {
        val a = context?.obtainStyledAttributes(attrs, R.styleable.ControlBehavior)
        if (a != null) {
            hideEnd = a.getFloat(R.styleable.ControlBehavior_cbHideEnd, hideEnd)
            showEnd = a.getFloat(R.styleable.ControlBehavior_cbShowEnd, showEnd)
            fadeStart = a.getFloat(R.styleable.ControlBehavior_cbFadeStart, fadeStart)
            fadeEnd = a.getFloat(R.styleable.ControlBehavior_cbFadeEnd, fadeEnd)
            startX = a.getFloat(R.styleable.ControlBehavior_cbStartX, startX)
            startY = a.getFloat(R.styleable.ControlBehavior_cbStartY, startY)
            startAlpha = a.getFloat(R.styleable.ControlBehavior_cbStartAlpha, startAlpha)
            startScale = a.getFloat(R.styleable.ControlBehavior_cbStartScale, startScale)
            midX = a.getFloat(R.styleable.ControlBehavior_cbMidX, midX)
            midY = a.getFloat(R.styleable.ControlBehavior_cbMidY, midY)
            midAlpha = a.getFloat(R.styleable.ControlBehavior_cbMidAlpha, midAlpha)
            midScale = a.getFloat(R.styleable.ControlBehavior_cbMidScale, midScale)
            endX = a.getFloat(R.styleable.ControlBehavior_cbEndX, endX)
            endY = a.getFloat(R.styleable.ControlBehavior_cbEndY, endY)
            endAlpha = a.getFloat(R.styleable.ControlBehavior_cbEndAlpha, endAlpha)
            endScale = a.getFloat(R.styleable.ControlBehavior_cbEndScale, endScale)
            scaleFixed = a.getBoolean(R.styleable.ControlBehavior_cbScaleFixed, scaleFixed)
            fixedRatio = a.getFloat(R.styleable.ControlBehavior_cbFixedRatio, fixedRatio)
            fixedWidth = a.getDimension(R.styleable.ControlBehavior_cbFixedWidth, fixedWidth)
            keepAspect = a.getBoolean(R.styleable.ControlBehavior_cbKeepAspect, keepAspect)
            moveCenter = a.getBoolean(R.styleable.ControlBehavior_cbMoveCenter, moveCenter)
            clipHorizontal = a.getBoolean(R.styleable.ControlBehavior_cbClipHorizontal, clipHorizontal)
            clipVertical = a.getBoolean(R.styleable.ControlBehavior_cbClipVertical, clipVertical)
            a.recycle()
        }
    }

    fun isScaleFixed(): Boolean = scaleFixed

    /** True while position (0-2000) is inside this picture's shown window. */
    fun isActive(position: Int): Boolean = position > hideEnd * 2000 && position <= fadeEnd * 2000

    /**
     * Puts the picture at a keyframe at once: 0 hidden, 1 start, 2 mid, 3 end.
     */
    fun applyStage(stage: Int) {
        val view = overlay ?: return
        if (stage <= 0) {
            view.visibility = View.INVISIBLE
            return
        }
        val x = when (stage) { 1 -> startX; 2 -> midX; else -> endX }
        val y = when (stage) { 1 -> startY; 2 -> midY; else -> endY }
        val scale = when (stage) { 1 -> startScale; 2 -> midScale; else -> endScale }
        view.visibility = View.VISIBLE
        view.alpha = when (stage) { 1 -> startAlpha; 2 -> midAlpha; else -> endAlpha }
        val width = baseWidth * scale
        val drawable = view.drawable
        val height = if (scaleFixed && stage == 3) {
            if (fixedRatio == -1f) fixedWidth else fixedRatio * baseHeight
        } else if (drawable != null && drawable.intrinsicWidth > 0) {
            width * drawable.intrinsicHeight / drawable.intrinsicWidth
        } else {
            baseHeight * scale
        }
        val left = (x * baseWidth).toInt() + marginLeft
        val top = (y * baseHeight).toInt() + marginTop
        view.layout(left, top, (left + width).toInt() - marginLeft - marginRight, (top + height).toInt() - marginTop - marginBottom)
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: ImageView, layoutDirection: Int): Boolean {
        parent.onLayoutChild(child, layoutDirection)
        overlay = child
        baseWidth = parent.width
        baseHeight = parent.height
        (child.layoutParams as? CoordinatorLayout.LayoutParams)?.let {
            marginLeft = it.leftMargin
            marginTop = it.topMargin
            marginRight = it.rightMargin
            marginBottom = it.bottomMargin
        }
        return true
    }
}
