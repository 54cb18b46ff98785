/*
 * Keeps a Compose float state equal to the width-to-height ratio of whatever image Glide loads.
 * Case 0 takes a Glide RequestBuilder and adds a listener to it. That listener hands each
 * delivered drawable to a new case-1 instance bound to the same state, and case 1 computes the
 * ratio and stores it.
 */
package com.zalrolix.fpa.pages.fragment

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableFloatState
import com.bumptech.glide.RequestBuilder
import com.zalrolix.screens.mydeals.upsell.product.multipcu.SimpleGlideRequestListener

class AspectRatioListenerLambda(
    val state: MutableFloatState,
    val caseIndex: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val options = p1 as RequestBuilder<Drawable>
                val targetState = state
                return options.addListener(SimpleGlideRequestListener { AspectRatioListenerLambda(targetState, 1)(it) })
            }
            else -> {
                val value = p1 as Drawable?
                val targetState = state
                if (value != null) {
                    // Only a positive height gives a usable ratio, so zero or the -1 of a drawable
                    // without intrinsic size leaves the previous ratio in place; for example, 1200
                    // by 800 stores 1.5.
                    if (value.intrinsicHeight > 0) {
                        val ratio = value.intrinsicWidth.toFloat() / value.intrinsicHeight.toFloat()
                        if (targetState.floatValue != ratio) {
                            targetState.floatValue = ratio
                        }
                    }
                }
                return Unit
            }
        }
    }
}
