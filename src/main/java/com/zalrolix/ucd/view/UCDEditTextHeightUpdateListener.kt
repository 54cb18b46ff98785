/*
 * Animates a UCDEditTextView: each frame sets menuLayout's height to the animated Int, and the
 * view itself loses height by the same amount its menu is below expandedHeight.
 */
package com.zalrolix.ucd.view

import android.animation.ValueAnimator
import kotlin.math.max

class UCDEditTextHeightUpdateListener(val editText: UCDEditTextView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The cast requires the animator to produce Int values.
        val value = valueAnimator.animatedValue as Int
        editText.binding.menuLayout.let {
            val lp = it.layoutParams
            lp.height = value
            it.layoutParams = lp
        }
        // The view shrinks along with the animated part, but never by more than maxShrink
        val parentHeight = editText.layoutParams
        // Example: originalHeight 500, expandedHeight 300, maxShrink 200, value 150 gives max(350,
        // 300) = 350.
        parentHeight.height = max(
            editText.originalHeight - (editText.expandedHeight - value),
            editText.originalHeight - editText.maxShrink
        )
        editText.layoutParams = parentHeight
    }
}
