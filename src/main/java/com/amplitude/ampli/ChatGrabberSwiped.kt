package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Swiped the chat grabber
 */
class ChatGrabberSwiped : BaseEvent() {
    init {
        eventType = "Chat.Grabber.Swiped"
    }
}
