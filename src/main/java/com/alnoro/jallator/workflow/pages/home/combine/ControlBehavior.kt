/*
 * Drives a staged expand animation from one integer progress value, position, that runs from 0 to
 * 2000, and pushes it to sibling views through their own behaviors. setPosition turns a 0 to 1
 * fraction into that scale, while expandSheet and expandSheetAt mark the sheet fully expanded,
 * notify the fragment, then lay out children again after a 200 ms main-thread delay.
 * updateChildViews derives a stage from position bands and walks every child of the captured
 * CoordinatorLayout. ViewBehavior children get alpha, bounds and clip interpolated between their
 * start, mid and end keyframes, and BottomBehavior children get a vertical offset. parentLayout is
 * only captured in layoutDependsOn, so updates do nothing before CoordinatorLayout first queries
 * dependencies.
 */
package com.alnoro.jallator.workflow.pages.home.combine

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.zalrolix.photoart.main.R
import unnamed.MathUtil

class ControlBehavior(context: Context?, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {
    /**
     * Set only by layoutDependsOn; while null, updateChildViews changes nothing but stage.
     */
    var parentLayout : CoordinatorLayout ?= null
    //animation progress, 2000 when fully expanded
    var position = 0

    /**
     * Notified when the sheet expands; expandSheetAt also reads its animEndScaleFactor with !!, so
     * it must be set before that call's delayed block runs.
     */
    var fragment : HomeCombineFragment ?= null
    var stage = -1
    init {
        val a = context?.obtainStyledAttributes(attrs, R.styleable.ControlBehavior)
        // Falls back to -1 when there is no context or the attribute is absent; updateChildViews
        // overwrites it on every update.
        stage = a?.getInt(13, -1) ?: -1
        a?.recycle()
    }

    fun expandSheet(){
        position = 2000
        fragment?.onAnimatorEnd()
        Handler(Looper.getMainLooper()).postDelayed({
            updateChildViews()
        }, 200L)
    }

    fun expandSheetAt(stage : Int, position : Int){
        this.position = 2000
        fragment?.onAnimatorEnd()
        Handler(Looper.getMainLooper()).postDelayed({
            // The parameter shadows the field, so this sets the field to position /
            // animEndScaleFactor once setPosition multiplies by 2000 again; for example, position
            // 1000 with factor 2 gives 500. Until then the field stays at 2000.
            setPosition(position.toFloat() / 2000f / fragment!!.animEndScaleFactor)
            updateChildViews()
        }, 200L)
    }

    /**
     * The fragment told when the sheet is expanded (HomeCombineFragment passes itself).
     */
    fun setListener(fragment: HomeCombineFragment) {
        this.fragment = fragment
    }

    /**
     * Moves the animation to the given fraction of its range (0 to 1) before it starts playing.
     */
    fun setStartOffset(offset: Float) {
        setPosition(offset)
    }

    /** Size of the loaded home banner, in pixels; 0 while no banner is loaded. */
    var bannerWidth = 0
    var bannerHeight = 0

    /**
     * Keeps the loaded banner's size and lays the children out again for it.
     */
    fun setBannerSize(width: Int, height: Int) {
        bannerWidth = width
        bannerHeight = height
        updateChildViews()
    }

    /**
     * Shows the end state at once, as if the animation had played.
     */
    fun skipAnimation() {
        expandSheet()
    }

    /**
     * Returning true consumes every touch that reaches this child.
     */
    override fun onTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean {
        return true
    }

    fun setPosition(value: Float) {
        // Compute new position.
        position = (value * 100 * 20).toInt()

        updateChildViews()
    }

    fun updateChildViews(){
        // Bands: below 400 is 0, 400 to 1399 is 1, 1400 to 1799 is 2, and 1800 or more is 3; for
        // example, 1500 gives stage 2.
        stage = if(position < 400){
            0
        }else if(position >= 400 && position < 1400){
            1
        }else if(position >= 1400 && position < 1800){
            2
        }else
            3
        parentLayout?.let { parent ->
            for(i in 0 until parent.childCount){
                parent.getChildAt(i)?.layoutParams?.let{ cl ->
                    if(cl is CoordinatorLayout.LayoutParams){
                        (cl.behavior as? ViewBehavior)?.let {
                            // Only views whose ViewBehavior has an overlay are animated.
                            if(it.overlay != null){
                                if(it.childView.drawable != null){
                                    if(it.childView.drawable is GifDrawable){
                                        // GIFs stay stopped up to 1800 and play only above it.
                                        if(position <= 1800){
                                            (it.childView.drawable as GifDrawable).stop()
                                        }else{
                                            (it.childView.drawable as GifDrawable).start()
                                        }
                                    }
                                }
                                // At full expansion the interpolation is skipped and the behavior
                                // jumps to its stage 3.
                                if(position >= 2000){
                                    it.applyStage(3)
                                }else{
                                    var endX : Float = 0f
                                    var endY : Float = 0f
                                    var startX: Float = 0f
                                    var startY: Float = 0f
                                    var endAlpha : Float = 1f
                                    var startAlpha : Float = 1f
                                    var endScale : Float = 0f
                                    var startScale : Float = 0f
                                    var offsetMin : Float = 0f
                                    var offsetMax : Float = 0f

                                    // hideEnd, showEnd, fadeStart and fadeEnd are fractions of the
                                    // full range, scaled by 2000 like setPosition. In the hidden
                                    // band the offsets stay 0, so nothing else is laid out.
                                    if(position <= it.hideEnd * 20 * 100){
                                        it.childView.visibility = View.INVISIBLE
                                    }else if(position <= it.showEnd * 20 * 100){
                                        startX = it.startX
                                        startY = it.startY
                                        startAlpha = it.startAlpha
                                        startScale = it.startScale

                                        endX = it.midX
                                        endY = it.midY
                                        endAlpha = it.midAlpha
                                        endScale = it.midScale

                                        offsetMin = it.hideEnd * 20 * 100
                                        offsetMax = it.showEnd * 20 * 100

                                        it.childView.visibility = View.VISIBLE
                                    }else if(position > it.fadeStart * 20 * 100 && position <= it.fadeEnd * 20 * 100){
                                        startX = it.midX
                                        startY = it.midY
                                        startAlpha = it.midAlpha
                                        startScale = it.midScale

                                        endX = it.endX
                                        endY = it.endY
                                        endAlpha = it.endAlpha
                                        endScale = it.endScale

                                        // Starts the fade no earlier than the end of the hidden
                                        // band.
                                        offsetMin = it.fadeStart.coerceAtLeast(it.hideEnd) * 20 * 100
                                        offsetMax = it.fadeEnd * 20 * 100
                                    }
                                    // Equal bounds mean no window matched or the window is empty;
                                    // this guard avoids dividing by zero.
                                    if(offsetMax != offsetMin) {
                                        // Float progress inside the window; for hideEnd 0.1 and
                                        // showEnd 0.3 the bounds are 200 and 600, so position 400
                                        // gives v = 0.5.
                                        val v = (position - offsetMin) / (offsetMax - offsetMin)
                                        it.childView.visibility = View.VISIBLE

                                        it.childView.alpha = (endAlpha - startAlpha) * v + startAlpha
                                        // Aspect ratio comes from the drawable's intrinsic size,
                                        // or from the base size when there is no drawable.
                                        val cW = if(it.childView.drawable == null) it.baseWidth.toFloat() else it.childView.drawable.intrinsicWidth.toFloat()
                                        val cH = if(it.childView.drawable == null) it.baseHeight.toFloat() else it.childView.drawable.intrinsicHeight.toFloat()
                                        // Width is baseWidth times the interpolated scale; a scale
                                        // of 0.2 to 1.0 at v 0.5 gives 0.6 × baseWidth.
                                        val childWidth = it.baseWidth * ((endScale - startScale) * v + startScale)
                                        // Without a fixed scale, height keeps the source aspect: a
                                        // width of 300 with a 200×100 drawable gives 150.
                                        val endHeight = if(it.isScaleFixed() && position > it.fadeStart * 20 * 100) {
                                            if(it.fixedRatio == -1f)//-1 means use the fixed width
                                                it.fixedWidth
                                            else
                                                it.fixedRatio * it.baseHeight
                                        } else
                                            childWidth * cH / cW
                                        // With keepAspect on a fixed-scale view, the start height
                                        // equals the end height, so height does not change.
                                        val startHeight = if(it.isScaleFixed() && it.keepAspect)
                                            endHeight
                                        else
                                            it.baseWidth * startScale * cH / cW
                                        val childHeight = MathUtil.lerp(endHeight, startHeight, v, startHeight)

                                        // The centre is fixed at the start frame offset plus half
                                        // the full size, and the half extents scale with v, so the
                                        // view grows outward; childWidth 200 at v 0.5 spans 100
                                        // before margins.
                                        if(it.moveCenter && it.isActive(position)){
                                            // grow from the center of the start frame
                                            val centerX = childWidth/2 + startX * it.baseWidth
                                            val centerY = childHeight/2 + startY * it.baseHeight
                                            val halfW = childWidth * v / 2
                                            val halfH = childHeight * v / 2
                                            it.childView.layout(
                                                (centerX - halfW + it.marginLeft).toInt(),
                                                (centerY - halfH + it.marginTop).toInt(),
                                                (centerX + halfW - it.marginRight).toInt(),
                                                (centerY + halfH - it.marginBottom).toInt()
                                            )
                                        }else {
                                            // Fractional X and Y are scaled by the base size, size
                                            // is added for right and bottom, and margins then
                                            // shrink the box inward.
                                            val left = (MathUtil.lerp(endX, startX, v, startX) * it.baseWidth).toInt()
                                            val top = (MathUtil.lerp(endY, startY, v, startY) * it.baseHeight).toInt()
                                            val right = (left + childWidth).toInt()
                                            val bottom = (top + childHeight).toInt()
                                            val newLeft = left + it.marginLeft
                                            val newTop = top + it.marginTop
                                            val newRight = right - it.marginRight
                                            val newBottom = bottom - it.marginBottom
                                            it.childView.layout(
                                                newLeft,
                                                newTop,
                                                newRight,
                                                newBottom
                                            )
                                        }
                                        // Horizontal clip reveals from the left edge to childWidth
                                        // × v. The vertical clip reveals upward from the bottom: v
                                        // 0.25 with height 400 puts the clip top at 300. When the
                                        // view is not active, earlier clip bounds are left in
                                        // place.
                                        if(it.clipHorizontal && it.isActive(position)){
                                            val clip = Rect(0, 0, (childWidth * v).toInt(), (childHeight).toInt())
                                            ViewCompat.setClipBounds(it.childView, clip)
                                        }else if(it.clipVertical && it.isActive(position)){
                                            val clip = Rect(0, ((1-v) * (childHeight)).toInt(), (childWidth).toInt(), (childHeight).toInt())
                                            ViewCompat.setClipBounds(it.childView, clip)
                                        }
                                    }
                                }
                            }
                        }

                        (cl.behavior as? BottomBehavior)?.let {
                            val y = position
                            val progressRatio = it.progressRatio
                            if(it.contentView != null) {
                                val op: Int
                                // When not animated, the offset always rests at height ×
                                // progressRatio.
                                if(it.animated){
                                    if(y < 400){
                                        // Grows linearly to full root height over 0 to 399; for
                                        // example, y 200 with height 1000 gives 500.
                                        op = (it.rootView.height * y/400)
                                    }else if(y >= 400 && y < 1400){
                                        op = (it.rootView.height)
                                    }else if(y >= 1400 && y < 1800){
                                        // Slides from full height down to height × progressRatio
                                        // across 1400 to 1799; ratio 0.4, y 1600 and height 1000
                                        // give 1000 − 300 = 700.
                                        op = (it.rootView.height - (1-progressRatio) * (y - 1400)/400*it.rootView.height).toInt()
                                    }else{
                                        op = (it.rootView.height * progressRatio).toInt()
                                    }
                                }else
                                    op = (it.rootView.height * progressRatio).toInt()
                                it.setOffset(op)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Captures the parent as a side effect; returning false means no dependency views are
     * registered.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        parentLayout = parent
        return false
    }

    companion object
}
