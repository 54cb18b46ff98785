package com.zalrolix.gallerylib.util

import com.zalrolix.gallerylib.tools.GalleryDataStore

/**
 * The gallery's UI settings store ("GalleryUIV2Preferences"), e.g. whether the photo permission was
 * asked for before.
 */
object GalleryUIV2Preferences {
    private val store by lazy { GalleryDataStore("GalleryUIV2Preferences") }

    fun dataStore(): GalleryDataStore = store
}
