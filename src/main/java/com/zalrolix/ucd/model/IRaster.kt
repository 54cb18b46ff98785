package com.zalrolix.ucd.model

/** A raster (switchable background image) placed on a design side, known by its id. */
interface IRaster {
    val id: Int?
}
