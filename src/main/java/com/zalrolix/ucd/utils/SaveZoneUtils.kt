package com.zalrolix.ucd.utils

/** The narrowest save-zone margin, in pixels, that leaves room for a text's shadow outline. */
const val MIN_SAVE_ZONE_BUFFER_PX = 4f

/**
 * True when a page's save zone is too narrow for text shadows (a margin under
 * [MIN_SAVE_ZONE_BUFFER_PX]); a page without a save zone ([buffer] null) is not small.
 */
fun isSmallSaveZoneBuffer(buffer: Float?): Boolean = buffer != null && buffer < MIN_SAVE_ZONE_BUFFER_PX
