package com.zalrolix.gallerylib.bean

/**
 * How much of the screen the gallery takes: half, as a sheet, or all of it.
 */
enum class Display {
    STATE_HALF,
    STATE_FULL,
}
