package com.zalrolix.calendar.mode

/**
 * The holidays a calendar can print, by group: each [HolidaysTitle] (a country's holidays, or the
 * user's own custom events when [HolidaysTitle.isCustom]) with its [Holidays], in display order.
 */
class CalendarHolidayData {

    /** One holiday group's heading; [isSelected] puts its holidays on the calendar. */
    class HolidaysTitle(val name: String?, val isCustom: Boolean) {
        var isSelected: Boolean = false
    }

    /** One holiday or custom event: its [name] and its date as shown in the lists. */
    class Holidays(val name: String?, private val date: String?) {
        fun getDate(): String? = date
    }

    val holidays: LinkedHashMap<HolidaysTitle, MutableList<Holidays>> = LinkedHashMap()

    /** The group headings in display order. */
    val titles: List<HolidaysTitle>
        get() = holidays.keys.toList()

    /** The custom group's heading, or null when there is no custom group. */
    fun customTitle(): HolidaysTitle? = holidays.keys.firstOrNull { it.isCustom }

    /** The events of the custom group (an empty group is made when there is none yet). */
    fun customEvents(): MutableList<Holidays> {
        val title = holidays.keys.firstOrNull { it.isCustom } ?: HolidaysTitle(null, true).also { holidays[it] = ArrayList() }
        return holidays.getValue(title)
    }

    companion object {
        /** The holiday data the calendars share. */
        @JvmStatic
        val instance: CalendarHolidayData by lazy { CalendarHolidayData() }
    }
}
