package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tapped Close on the chat
 */
class ChatCloseTapped : BaseEvent() {
    init {
        eventType = "Chat.Close.Tapped"
    }
}
