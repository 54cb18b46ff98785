package com.zalrolix.ucd.view

import com.zalrolix.ucd.model.UCDHoliday

/**
 * The add-event dialog's result for [holiday] of the holidays menu: the holiday takes the added
 * name and date and is picked; a new one joins the own-events group (which is picked and opened)
 * and the menu's events, and the rows are rebuilt.
 */
internal class ChildViewListener(
    private val menuView: UCDSelectCalendarHolidaysMenuView,
    private val holiday: UCDHoliday,
    private val adapter: UCDSelectCalendarHolidaysMenuView.ExpandableHolidaysAdapter,
) : (UCDHoliday) -> Unit {

    override fun invoke(added: UCDHoliday) {
        holiday.name = added.name
        holiday.date = added.date
        holiday.isSelected = true
        val custom = menuView.holidayGroups[menuView.customGroupPosition]
        if (custom != null) {
            if (custom.holidays?.any { it === holiday } != true) {
                custom.holidays?.add(holiday)
            }
            custom.selected = true
            custom.isExpand = true
            menuView.currentReligion = custom.religion
        }
        if (menuView.eventsInMemory.none { it === holiday }) {
            menuView.eventsInMemory.add(holiday)
        }
        adapter.refreshGroups()
    }
}
