package com.zalrolix.gallerylib.manager

/**
 * The picture types the gallery offers.
 */
object GalleryMimeTypeManager {
    private val mimeTypes = listOf("image/jpeg", "image/jpg", "image/png", "image/heic", "image/heif", "image/webp")

    @JvmStatic
    fun getMimeTypes(): List<String> = mimeTypes
}
