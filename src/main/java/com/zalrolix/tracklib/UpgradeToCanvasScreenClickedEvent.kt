/*
 * Defines an Event subclass that carries one read-only option string.
 */
package com.zalrolix.tracklib

class UpgradeToCanvasScreenClickedEvent(val option: String) : Event()
