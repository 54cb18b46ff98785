package com.zalrolix.gallerylib

import android.content.Context
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.config.GalleryConfig
import com.zalrolix.gallerylib.manager.GallerySignOutManager
import com.zalrolix.gallerylib.tools.GalleryDataStore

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

    /**
     * Forgets what is stored for the source's account (its sign-in data store), e.g. after its
     * permission was revoked. Sources that store nothing are left as they are.
     */
    fun resetSource(source: SOURCE) {
        val storeName = accountStoreName(source) ?: return
        GalleryDataStore(storeName).clear()
    }

    /** Signs the source out: its stored account is forgotten and the open pages are told. */
    fun logout(source: SOURCE) {
        resetSource(source)
        GallerySignOutManager.signOut(source)
    }

    /**
     * Whether the source's account is stored. Local photos need no account, so they always count
     * as signed in.
     */
    fun isLoggedIn(source: SOURCE): Boolean {
        if (source == SOURCE.GALLERY_SOURCE_LOCAL) return true
        val storeName = accountStoreName(source) ?: return false
        return GalleryDataStore(storeName).preferences().all.isNotEmpty()
    }

    private fun accountStoreName(source: SOURCE): String? =
        when (source) {
            SOURCE.GALLERY_SOURCE_INSTAGRAM -> "sp_zalrolix_instagram"
            SOURCE.GALLERY_SOURCE_GOOGLE_PHOTOS -> "sp_zalrolix_google"
            SOURCE.GALLERY_SOURCE_DROPBOX -> "sp_zalrolix_dropbox"
            SOURCE.GALLERY_SOURCE_ONEDRIVE -> "sp_zalrolix_onedrive"
            else -> null
        }
}
