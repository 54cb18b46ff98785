package com.zalrolix.tracklib

/**
 * Tracking event recording the clicked design's category and sub-category.
 */
class DesignCategoryScreenClickedEvent(
    val categoryName: String,
    val subCategoryName: String
) : Event()
