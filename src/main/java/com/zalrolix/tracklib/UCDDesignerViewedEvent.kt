package com.zalrolix.tracklib

/**
 * Tracking event recording the name and id of the item opened in the designer.
 */
class UCDDesignerViewedEvent(
    val itemName: String,
    val itemId: String
) : Event()
