package com.zalrolix.gallerylib.exp

/**
 * Reads the string resource with this id.
 */
fun Int.resToString(): String = resToString(this)
