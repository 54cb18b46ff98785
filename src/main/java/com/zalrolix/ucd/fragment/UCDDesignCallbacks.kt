package com.zalrolix.ucd.fragment

/*
 * Callbacks that ucd/view's click dispatchers call through invoke (from Java).
 */

/** A choice of the photo select dialog (replace the photo from the gallery, from the camera). */
fun interface FragmentCallback {
    operator fun invoke()
}

/** The raster (pattern) menu closes. */
fun interface RasterMenuDismissCallback {
    operator fun invoke()
}
