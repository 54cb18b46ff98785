package com.zalrolix.tracklib

/**
 * Defines an Event subclass that stores one option string set at construction.
 */
class FrameOptionsScreenClickedEvent(val option: String) : Event()
