package com.zalrolix.gallerylib.bean

/**
 * The score group of a photo in the best-photo view: best, middle, not scored yet, bad.
 */
enum class GroupType {
    BEST,
    MIDDLE,
    NOT_SCORED,
    BAD,
}
