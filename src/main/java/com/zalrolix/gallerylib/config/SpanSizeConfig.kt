package com.zalrolix.gallerylib.config

import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.photoart.R

/**
 * The number of photo columns of the photo grids, one value per orientation, from the gallery's
 * resources.
 */
object SpanSizeConfig {
    fun getSpanCount(isLandscape: Boolean): Int {
        val resources = GalleryLib.getContext().resources
        return resources.getInteger(if (isLandscape) R.integer.g_photo_span_count_land else R.integer.g_photo_span_count)
    }
}
