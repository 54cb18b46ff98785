package com.zalrolix.ucd.model

/** One action of a menu bar; a disabled one is shown but does not act. */
data class MenuBarItem(
    val type: MenuBarType,
    val isEnabled: Boolean = true,
)
