package com.zalrolix.tracklib

/**
 * Tracking event recording the title of the category pill clicked.
 */
class SWPillsClicked(
    val categoryTitle: String?
) : Event()
