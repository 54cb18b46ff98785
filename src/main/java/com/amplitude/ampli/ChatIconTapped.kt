package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped the chat icon
 */
class ChatIconTapped : BaseEvent() {
    init {
        eventType = "Chat.Icon.Tapped"
    }
}
