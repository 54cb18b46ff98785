package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Displayed the drawer
 */
class DrawerDisplayed : BaseEvent() {
    init {
        eventType = "Drawer.Displayed"
    }
}
