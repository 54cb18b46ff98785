package com.zalrolix.gallerylib.exp

/**
 * This many dp, in pixels, with the gallery's display metrics.
 */
val Float.dp: Float
    get() = getDp(this)
