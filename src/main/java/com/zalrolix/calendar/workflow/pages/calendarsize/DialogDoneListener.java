package com.zalrolix.calendar.workflow.pages.calendarsize;

import android.app.Dialog;

import androidx.core.util.Pair;

import com.zalrolix.calendar.mode.CALPage;
import com.zalrolix.calendar.mode.CalendarHolidayData;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/**
 * Built over a Dialog: Done of the month picker closes that dialog. Built over a list of custom
 * events: pairs each page with that list, for CustomHolidayPagePredicate.
 */
public final class DialogDoneListener implements MonthSizeStartDatePicker.OnDoneClickListener,
        Function<CALPage, Pair<CALPage, List<CalendarHolidayData.Holidays>>> {
    public final Object target;

    public DialogDoneListener(Object target) {
        this.target = target;
    }

    @Override
    public void onDoneClick(MonthSizeStartDatePicker picker) {
        ((Dialog) target).dismiss();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Pair<CALPage, List<CalendarHolidayData.Holidays>> apply(CALPage page) {
        return new Pair<>(page, (List<CalendarHolidayData.Holidays>) target);
    }
}
