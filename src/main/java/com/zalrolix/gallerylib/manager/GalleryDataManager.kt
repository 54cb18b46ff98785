package com.zalrolix.gallerylib.manager

/**
 * The gallery's per-session data, cleared before a new picking starts and when the app data is
 * reset.
 */
object GalleryDataManager {
    /** Drops the photos chosen so far. */
    @JvmStatic
    fun clear() {
        GallerySelectedManager.clear()
    }
}
