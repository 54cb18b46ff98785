package com.jalvafen.api.internal.analytics.setters

/**
 * The kinds of view listener the analytics collectors attach.
 */
enum class ListenerType {
    CLICK,
    TOUCH,
    FOCUS,
    KEY,
    TEXT_CHANGED,
    ITEM_CLICK,
    ITEM_SELECTED
}
