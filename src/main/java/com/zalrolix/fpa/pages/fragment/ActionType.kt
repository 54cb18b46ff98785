package com.zalrolix.fpa.pages.fragment

/**
 * What a select-size panel reports to its page through its callback; ButtonCTA is the panel's
 * call-to-action (continue) button.
 */
enum class ActionType {
    ButtonCTA,
}
