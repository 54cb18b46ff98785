package com.zalrolix.calendar.workflow.pages.calendarsize;

import com.zalrolix.calendar.mode.CalendarHolidayData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The custom events of a calendar's holiday data, and the check that the picked holidays still
 * fit: a day can print at most MAX_EVENTS_PER_DAY events.
 */
public class CALCustomEventData {
    public static final int MAX_EVENTS_PER_DAY = 3;

    public final CalendarHolidayData holidayData;

    public CALCustomEventData(CalendarHolidayData holidayData) {
        this.holidayData = holidayData;
    }

    /** The events of the custom group (live: changes go into the holiday data). */
    public List<CalendarHolidayData.Holidays> getCustomEvents() {
        return holidayData.customEvents();
    }

    /** Some day has more events of the picked groups than it can print. */
    public boolean isEventsTooLong() {
        Map<String, Integer> perDay = new HashMap<>();
        for (Map.Entry<CalendarHolidayData.HolidaysTitle, List<CalendarHolidayData.Holidays>> group : holidayData.getHolidays().entrySet()) {
            if (!group.getKey().isSelected()) {
                continue;
            }
            for (CalendarHolidayData.Holidays holiday : group.getValue()) {
                String date = holiday.getDate();
                if (date == null) {
                    continue;
                }
                int count = perDay.containsKey(date) ? perDay.get(date) + 1 : 1;
                if (count > MAX_EVENTS_PER_DAY) {
                    return true;
                }
                perDay.put(date, count);
            }
        }
        return false;
    }
}
