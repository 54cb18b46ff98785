package com.zalrolix.tracklib

/**
 * Tracking event recording which type was clicked, passed as a free-form string.
 */
class DrawerAccessoryScreenClickedEvent(val type: String) : Event()
