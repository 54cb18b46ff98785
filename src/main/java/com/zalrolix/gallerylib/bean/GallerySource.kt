package com.zalrolix.gallerylib.bean

/**
 * One entry of the source bar: the source, the service name it stands for, its icon and title,
 * and whether it is the one shown.
 */
data class GallerySource(
    val source: SOURCE,
    val service: String? = null,
    val iconRes: Int = 0,
    val title: String? = null,
    var selected: Boolean = false,
)
