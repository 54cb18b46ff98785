package com.zalrolix.tracklib

/**
 * Defines an Event subclass that records the item ID passed at construction.
 */
class DesignerScreenDisplayedEvent(val itemId: String) : Event()
