package com.zalrolix.calendar.workflow.pages.calendarsize;

import androidx.core.util.Pair;

import com.zalrolix.calendar.mode.CALPage;
import com.zalrolix.calendar.mode.CalendarHolidayData;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import io.reactivex.rxjava3.functions.Predicate;

/**
 * Passes a (page, custom events) pair when the page is a month page and one of the events falls
 * in its month. Event dates are in the form the add-event date picker writes them (medium date).
 */
public final class CustomHolidayPagePredicate implements Predicate<Pair<CALPage, List<CalendarHolidayData.Holidays>>> {
    public final CALMyCalendarActivity activity;

    public CustomHolidayPagePredicate(CALMyCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(Pair<CALPage, List<CalendarHolidayData.Holidays>> pair) {
        CALPage page = pair.first;
        if (page == null || page.month == null || pair.second == null) {
            return false;
        }
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
        for (CalendarHolidayData.Holidays holiday : pair.second) {
            if (holiday.getDate() == null) {
                continue;
            }
            try {
                Date date = format.parse(holiday.getDate());
                Calendar day = Calendar.getInstance();
                day.setTime(date);
                if (day.get(Calendar.YEAR) == page.month.get(Calendar.YEAR)
                        && day.get(Calendar.MONTH) == page.month.get(Calendar.MONTH)) {
                    return true;
                }
            } catch (ParseException e) {
                // A date in another form names no month: the event is skipped.
            }
        }
        return false;
    }
}
