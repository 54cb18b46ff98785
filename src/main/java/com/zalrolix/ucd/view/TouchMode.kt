package com.zalrolix.ucd.view

/** What a touch on a [BaseUCDView] page is doing: nothing yet, or dragging a photo onto another slot. */
enum class TouchMode {
    None,
    SwappingPhoto,
}
