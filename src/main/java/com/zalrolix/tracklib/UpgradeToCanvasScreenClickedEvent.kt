package com.zalrolix.tracklib

/**
 * Tracking event recording which type was clicked, passed as a free-form string.
 */
class UpgradeToCanvasScreenClickedEvent(val type: String) : Event()
