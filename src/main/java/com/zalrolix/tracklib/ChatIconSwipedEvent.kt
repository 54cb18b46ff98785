package com.zalrolix.tracklib

/**
 * Tracking event with no fields; the class type alone identifies the action.
 */
class ChatIconSwipedEvent : Event()
