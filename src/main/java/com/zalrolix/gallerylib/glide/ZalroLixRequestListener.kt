package com.zalrolix.gallerylib.glide

import android.util.Log
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zalrolix.gallerylib.bean.BaseGalleryBean

/**
 * Logs a gallery photo that fails to load; leaves the target to show its error placeholder.
 */
class ZalroLixRequestListener<R>(private val bean: BaseGalleryBean) : RequestListener<R> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<R>, isFirstResource: Boolean): Boolean {
        Log.w("ZalroLixRequestListener", "failed to load ${bean.iconThumbnailPath}", e)
        return false
    }

    override fun onResourceReady(resource: R & Any, model: Any, target: Target<R>?, dataSource: DataSource, isFirstResource: Boolean): Boolean =
        false
}
