package com.zalrolix.ucd.view

import com.zalrolix.ucd.model.RasterObject

/**
 * Designs offered for one stocking: the raster whose values give the image and order of each
 * design, and how many stockings came before this one.
 */
data class StockingItemData(
    val raster: RasterObject?,
    val count: Int,
)
