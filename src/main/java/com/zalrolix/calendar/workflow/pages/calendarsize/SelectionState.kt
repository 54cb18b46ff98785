package com.zalrolix.calendar.workflow.pages.calendarsize

/** How much of the custom event list is picked: nothing, all of it, or some of it. */
enum class SelectionState {
    NONE_SELECTED,
    ALL_SELECTED,
    PARTIALLY_SELECTED
}
