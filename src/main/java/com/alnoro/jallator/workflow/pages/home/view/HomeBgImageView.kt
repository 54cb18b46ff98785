/*
 * Home background image view that keeps the width scaling and top clipping of its parent and reads
 * its styled attributes when it is built.
 */
package com.alnoro.jallator.workflow.pages.home.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import com.zalrolix.photoart.main.R

class HomeBgImageView(context: Context?, attrs: AttributeSet?) : ScaleWidthAndClipTopImageView(context, attrs) {

    fun setMcRibHome(isMcRibHome: Boolean) {}

    init {
        val typedArray: TypedArray? = context?.obtainStyledAttributes(attrs, R.styleable.HomeBgImageView)
        typedArray?.getBoolean(0, false)
        // obtainStyledAttributes requires the TypedArray to be recycled once it has been read.
        typedArray?.recycle()
    }
}
