package com.zalrolix.gallerylib.bean

/**
 * How many photos of a page are selected: none, some or all.
 */
enum class SelectStatus {
    STAUS_NONE,
    STAUS_PART,
    STAUS_ALL,
}
