package com.zalrolix.gallerylib.local.config

import android.content.res.Configuration
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.photoart.R

/**
 * The device photos source. The column counts come from the gallery's resources, one value per
 * orientation, so the library must be initialized before they are read.
 */
class LocalConfig {
    companion object {
        private fun isLandscape(): Boolean =
            GalleryLib.getContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        /** The album columns for the current orientation. */
        fun columnCount(): Int {
            val resources = GalleryLib.getContext().resources
            return if (isLandscape()) {
                resources.getInteger(R.integer.g_album_column_count_land)
            } else {
                resources.getInteger(R.integer.g_album_column_count)
            }
        }

        fun albumColumnCount(): Int = columnCount()

        /** The span count of a main page's list layout. */
        fun layoutSpanCount(): Int = columnCount()

        /** The span count of a main page's grid layout. */
        fun gridSpanCount(): Int = columnCount()
    }
}
