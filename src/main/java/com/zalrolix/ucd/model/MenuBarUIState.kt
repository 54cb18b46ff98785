package com.zalrolix.ucd.model

/** What the designer's menu bar shows; leftMenuBar holds the actions of the top edit bar. */
data class MenuBarUIState(
    val leftMenuBar: List<MenuBarItem> = emptyList(),
)
