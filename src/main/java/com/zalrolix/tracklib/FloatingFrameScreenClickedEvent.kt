package com.zalrolix.tracklib

/**
 * Defines an Event subclass that carries a single option string value.
 */
class FloatingFrameScreenClickedEvent(val option: String) : Event()
