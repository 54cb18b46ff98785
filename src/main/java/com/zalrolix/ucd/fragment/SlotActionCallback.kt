package com.zalrolix.ucd.fragment

/** The action a logo or asset slot's menu runs once the menu is hidden. */
fun interface SlotActionCallback {
    operator fun invoke()
}
