package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Swiped the chat icon
 */
class ChatIconSwiped : BaseEvent() {
    init {
        eventType = "Chat.Icon.Swiped"
    }
}
