package com.alnoro.jallator.workflow.pages.home.combine

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.zalrolix.photoart.main.R

/**
 * The bottom part of the home header animation: ControlBehavior moves its view down by an offset
 * (0 to the parent's height); at rest the view's top sits at progressRatio of the parent's height.
 * With animated off it always rests there.
 */
class BottomBehavior(context: Context?, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {
    var progressRatio = 0f
    var animated = true

    /** The moved view and its parent; set on the first layout. */
    var contentView: View? = null
    lateinit var rootView: View

    init {
        val a = context?.obtainStyledAttributes(attrs, R.styleable.ControlBehavior)
        if (a != null) {
            progressRatio = a.getFloat(R.styleable.ControlBehavior_cbProgressRatio, progressRatio)
            animated = a.getBoolean(R.styleable.ControlBehavior_cbAnimated, animated)
            a.recycle()
        }
    }

    /** Puts the view's top offset pixels below the parent's top. */
    fun setOffset(offset: Int) {
        val view = contentView ?: return
        view.translationY = (offset - view.top).toFloat()
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        parent.onLayoutChild(child, layoutDirection)
        rootView = parent
        contentView = child
        return true
    }
}
