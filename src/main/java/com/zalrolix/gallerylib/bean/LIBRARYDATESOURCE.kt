package com.zalrolix.gallerylib.bean

/**
 * How the library page's date filter was chosen: a month, a year or a custom range.
 */
enum class LIBRARYDATESOURCE {
    MONTH,
    YEAR,
    CUSTOM_RANGE,
}
