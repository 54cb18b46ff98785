package com.zalrolix.ucd.fragment.view.overlay

/** Where a wrapping-paper preview is shown: a carousel tile, or the select-size page (paper tiled). */
enum class WrappingPaperType {
    Carousel,
    SelectSize,
}
