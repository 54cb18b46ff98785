package com.zalrolix.gallerylib.adapter.album

/**
 * Gives the width, in pixels, of the list an album cell is laid out in; null when unknown.
 */
fun interface WidthSupplier {
    operator fun invoke(): Int?
}
