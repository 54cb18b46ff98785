/*
 * Turns a Glide drawable request into a single callback: onResult receives the loaded Drawable on
 * success, or null when loading fails.
 */
package com.zalrolix.screens.mydeals.upsell.product.multipcu

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.FormWidgetLambdaDispatcher

open class SimpleGlideRequestListener(private val onResult: (Drawable?) -> Unit) : RequestListener<Drawable> {
    private val onLoadSuccess: FormWidgetLambdaDispatcher = FormWidgetLambdaDispatcher(22)

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        onResult.invoke(null)
        // Returning false leaves Glide to apply its error handling to the target as usual.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // The dispatcher is handed the resource before onResult sees it, and both are called on
        // every successful load.
        onLoadSuccess.invoke(resource)
        onResult.invoke(resource)
        return false
    }
}
