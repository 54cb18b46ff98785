/*
 * Adapts a no-argument callback to the one-argument callbacks of Glide and of views. Case 0
 * installs a Glide listener on a RequestBuilder, and that listener runs a case-1 instance with
 * each delivered drawable. Case 1 casts its argument to Drawable?, case 2 to View and every other
 * index to Boolean, and each then calls the callback, ignoring the value.
 */
package com.zalrolix.fpa.pages.fragment

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.RequestBuilder
import com.zalrolix.screens.mydeals.upsell.product.multipcu.SimpleGlideRequestListener

class GlideCallbackLambda(
    val callback: () -> Unit,
    val caseIndex: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val options = p1 as RequestBuilder<Drawable>
                val target = callback
                // listener(...) replaces any listeners already set on the request, unlike the
                // addListener used in AspectRatioListenerLambda.
                return options.listener(SimpleGlideRequestListener { GlideCallbackLambda(target, 1)(it) })
            }
            1 -> {
                p1 as Drawable?
                val target = callback
                target()
                return Unit
            }
            2 -> {
                p1 as View
                val target = callback
                target()
                return Unit
            }
            else -> {
                p1 as Boolean
                val target = callback
                target()
                return Unit
            }
        }
    }
}
