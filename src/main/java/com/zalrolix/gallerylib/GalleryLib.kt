package com.zalrolix.gallerylib

import android.content.Context
import com.zalrolix.gallerylib.config.GalleryConfig

/**
 * The gallery library's entry point: holds the application context and the sources' settings given
 * at start.
 */
object GalleryLib {
    private var context: Context? = null
    private var config: GalleryConfig? = null

    fun initialize(context: Context, config: GalleryConfig) {
        this.context = context.applicationContext ?: context
        this.config = config
    }

    fun isInitialized(): Boolean = context != null && config != null

    /**
     * Throws when initialize has not run yet.
     */
    fun requireInit() {
        check(isInitialized()) { "GalleryLib.initialize() must be called first" }
    }

    fun getContext(): Context = context ?: throw IllegalStateException("GalleryLib.initialize() must be called first")

    fun config(): GalleryConfig = config ?: throw IllegalStateException("GalleryLib.initialize() must be called first")

    fun getInstance(): GalleryConfig = config()
}
