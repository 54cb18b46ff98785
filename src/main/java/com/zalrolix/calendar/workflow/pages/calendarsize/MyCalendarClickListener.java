/*
 * Handles clicks on the calendar options screen, dispatching on the int type: type 0 opens a month
 * start-date picker dialog, type 1 defers to the activity's back handling, and any other type
 * commits the chosen options and finishes with a result. The commit path changes the activity's
 * CALPhotoBook in place, setting start month and holiday data, clearing its holiday caches and
 * rebuilding pages, then reports the start date, whether the size changed and, for a selected
 * custom holiday title with entries, the index of the first matching page.
 */
package com.zalrolix.calendar.workflow.pages.calendarsize;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.core.util.Pair;

import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.zalrolix.calendar.mode.CALPage;
import com.zalrolix.calendar.mode.CALPhotoBook;
import com.zalrolix.calendar.mode.CalendarHolidayData;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableElementAtMaybe;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class MyCalendarClickListener implements View.OnClickListener {
    public final int type;
    public final CALMyCalendarActivity activity;

    public MyCalendarClickListener(CALMyCalendarActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Stays false unless the commit branch sees a size difference; the other branches never
        // read it.
        boolean changed = false;
        switch (this.type) {
            case 0: {
                MonthSizeStartDatePicker monthSizeStartDatePicker = new MonthSizeStartDatePicker(this.activity);
                Calendar startDate = Calendar.getInstance();
                // A Calendar stored as the start-date row's title tag seeds the picker; without
                // one it opens on the current date.
                if (this.activity.binding.startDateItem.getTitleTag() instanceof Calendar) {
                    startDate = (Calendar) this.activity.binding.startDateItem.getTitleTag();
                }
                monthSizeStartDatePicker.setSelectedStartDate(startDate);
                // Unlike the size screen, the dialog is kept only in a local, so the dismiss
                // listener set here is the hook that sees the picker once it closes.
                Dialog dialog = new AlertDialog.Builder(this.activity).setView(monthSizeStartDatePicker).setOnDismissListener(new DatePickerDismissListener(this.activity, monthSizeStartDatePicker, 0)).create();
                dialog.show();
                monthSizeStartDatePicker.setOnDoneClickListener(new DialogDoneListener(dialog));
                return;
            }
            case 1: {
                this.activity.onBackPressedV2();
                return;
            }
            default:
                // Without holiday data there is nothing to commit, so the activity finishes
                // without calling setResult and the caller gets the default canceled result.
                if (this.activity.holidayData == null) {
                    this.activity.finish();
                    return;
                }
                AmplitudeEventHelper.designCalendarOptionsPageDoneClick();
                CALPhotoBook photoBook = this.activity.photoBook;
                // Taken before setStartMonth and rebuildPages run; e.g. initialSize 12 and size 18
                // give 6, so calendarSizeChanged becomes true, while equal sizes give 0 and false.
                int sizeDelta = photoBook.size - this.activity.initialSize;
                photoBook.setStartMonth(this.activity.startMonth);
                this.activity.photoBook.holidayData = this.activity.holidayData;
                // The three caches are nulled before rebuildPages, so nothing cached from the
                // earlier holiday data is left for the rebuild.
                this.activity.photoBook.cachedHolidayTitles = null;
                this.activity.photoBook.cachedHolidayEvents = null;
                this.activity.photoBook.cachedHolidayPages = null;
                this.activity.photoBook.rebuildPages();
                Intent intent = new Intent();
                intent.putExtra("startDate", this.activity.startDate);
                if (sizeDelta != 0) {
                    changed = true;
                }
                intent.putExtra("calendarSizeChanged", changed);
                CalendarHolidayData.HolidaysTitle title = this.activity.holidayData.customTitle();
                // With no custom title an empty list stands in, which makes the check below fail.
                List holidays = title != null ? this.activity.holidayData.getHolidays().get(title) : new ArrayList();
                // The page search runs only for a custom title that is selected and has at least
                // one holiday.
                if (title != null && title.isSelected() && !holidays.isEmpty()) {
                    CALPhotoBook rebuiltBook = this.activity.photoBook;
                    if (rebuiltBook != null) {
                        ArrayList pages = rebuiltBook.pages;
                        if (pages != null && !pages.isEmpty()) {
                            // Find the first page that matches a custom holiday
                            Observable observable = Observable.fromIterable(pages).map(new DialogDoneListener(holidays));
                            CustomHolidayPagePredicate customHolidayPagePredicate = new CustomHolidayPagePredicate(this.activity);
                            observable.getClass();
                            // The filter keeps pairs accepted by the predicate built on the
                            // activity; element 0 of the filtered stream is the first match in
                            // page order.
                            Observable filtered = RxJavaPlugins.onAssembly(new ObservableFilter(observable, customHolidayPagePredicate));
                            filtered.getClass();
                            // blockingGet runs the chain on the click thread and returns null when
                            // no page matches, which leaves the index extra unset.
                            Pair pair = (Pair) RxJavaPlugins.onAssembly(new ObservableElementAtMaybe(filtered, 0L)).blockingGet();
                            if (pair != null) {
                                // The index is looked up in the rebuilt book, so it refers to the
                                // pages rebuildPages just produced.
                                intent.putExtra("custom_holiday_page_index", this.activity.photoBook.indexOfPage((CALPage) pair.first));
                            }
                        }
                    }
                }
                // The result is set before finish so the caller receives the start date, the
                // size-change flag and the optional page index.
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
                return;
        }
    }
}
