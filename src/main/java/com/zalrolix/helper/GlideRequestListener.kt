package com.zalrolix.helper

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A Glide request listener that hands the loaded drawable to [onResourceReady]. Both outcomes
 * return false, so Glide still puts the drawable (or the error image) into the target itself.
 */
class GlideRequestListener(private val onResourceReady: (Drawable?) -> Any?) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean = false

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onResourceReady.invoke(resource)
        return false
    }
}
