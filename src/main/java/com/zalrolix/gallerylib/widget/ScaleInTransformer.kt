package com.zalrolix.gallerylib.widget

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

/**
 * Shows the current page at full size and shrinks the pages beside it, down to minScale one page
 * away, about their vertical centre line.
 */
class ScaleInTransformer(private val minScale: Float = 0.85f) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val scale = max(minScale, 1f - (1f - minScale) * abs(position))
        page.pivotY = page.height / 2f
        page.pivotX = if (position < 0f) page.width.toFloat() else 0f
        page.scaleX = scale
        page.scaleY = scale
    }
}
