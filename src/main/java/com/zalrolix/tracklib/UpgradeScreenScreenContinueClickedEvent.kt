/*
 * Defines an Event subclass carrying a type string and a nullable continueEnabled flag.
 */
package com.zalrolix.tracklib

class UpgradeScreenScreenContinueClickedEvent(
    val type: String,
    val continueEnabled: Boolean?
) : Event()
