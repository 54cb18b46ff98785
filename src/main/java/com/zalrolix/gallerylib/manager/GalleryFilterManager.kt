package com.zalrolix.gallerylib.manager

/**
 * Switches of the photo lists' filters: isEnabled drops photos that are not square, sOpenFilterPNG
 * drops OneDrive items whose type is not a supported picture type.
 */
object GalleryFilterManager {
    @JvmField
    var isEnabled: Boolean = false

    @JvmField
    var sOpenFilterPNG: Boolean = false
}
