package com.zalrolix.gallerylib.widget

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Moves each page by marginPx times its offset from the shown page; a negative margin draws the
 * neighbours closer, so they peek in at the sides.
 */
class MarginPageTransformer(private val marginPx: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val offset = marginPx * position
        val viewPager = page.parent?.parent as? ViewPager2
        if (viewPager?.orientation == ViewPager2.ORIENTATION_VERTICAL) {
            page.translationY = offset
        } else {
            page.translationX = offset
        }
    }
}
