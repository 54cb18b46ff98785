/*
 * Handles one untyped argument according to kind, casting it to NavOptionsBuilder or CustomConfig,
 * so an argument of the wrong type throws ClassCastException.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.navigation.NavOptionsBuilder
import com.zalrolix.tracklib.DrawerAccessoryScreenClickedEvent
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.ucd.model.CustomConfig

/**
 * kind 0 configures navigation options and tracks the click; any other kind sets the orientation of a custom config.
 */
class DetailNavBuilder(
    val value: String,
    val kind: Int
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                (p1 as NavOptionsBuilder)
                // Navigation does not push a second copy of a destination that is already on top.
                p1.launchSingleTop = true
                TrackEventManager.track(DrawerAccessoryScreenClickedEvent(value))
            }

            else -> {
                (p1 as CustomConfig)
                // If options is null, the safe call skips the assignment.
                p1.options?.orientation = value
            }
        }
    }
}
