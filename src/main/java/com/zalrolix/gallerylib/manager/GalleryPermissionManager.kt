package com.zalrolix.gallerylib.manager

/**
 * Tells the gallery's screens that the photo permission was granted, so they can load the photos.
 * The set is locked on itself.
 */
object GalleryPermissionManager {

    interface PhotoPermissionListener {
        fun onPhotoPermissionGranted()
    }

    @JvmField
    val listeners = LinkedHashSet<PhotoPermissionListener>()

    fun onPhotoPermissionGranted() {
        synchronized(listeners) { listeners.toList() }.forEach { it.onPhotoPermissionGranted() }
    }
}
