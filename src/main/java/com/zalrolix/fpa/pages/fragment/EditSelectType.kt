package com.zalrolix.fpa.pages.fragment

/**
 * Which edit panel the designer's bottom sheet shows: the sizes, the orientations, the background
 * colours, the rasters, or the wall art options.
 */
enum class EditSelectType {
    Size,
    Orientation,
    Color,
    Raster,
    WallArt,
}
