/*
 * Handles clicks on the calendar size screen for one activity, with the int type fixed at
 * construction picking the action so one class can serve several buttons. Types 0 and 1 step the
 * quantity, 2 and 3 record a tracking event and swap the view model's SKU list, 4 records the
 * call-to-action event and submits, and any other type opens the start-date picker dialog. Every
 * branch works through state owned by the activity or its view model, so those must be set before
 * a click arrives.
 */
package com.zalrolix.calendar.workflow.pages.calendarsize;

import android.app.AlertDialog;
import android.view.View;

import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudePlanEventHelper;
import com.zalrolix.calendar.info.CALDeveloperPreferences;
import com.zalrolix.calendar.mode.CALStartDate;
import com.zalrolix.tracklib.CalendarsPDP18MonthClickEvent;
import com.zalrolix.tracklib.TrackEventManager;

import java.util.Calendar;

public final class CalendarSizeActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 4, negatives included, falls through
     * to the date picker.
     */
    public final int type;
    public final CALCalendarSizeActivityV2 activity;

    public CalendarSizeActionClickListener(CALCalendarSizeActivityV2 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                int marker = CALCalendarSizeActivityV2.initMarker;
                // Reads the current quantity and writes it back plus one through the activity,
                // e.g. 2 becomes 3; type 1 does the same minus one.
                this.activity.setQuantity(this.activity.getQuantity() + 1);
                return;
            }
            case 1: {
                int marker = CALCalendarSizeActivityV2.initMarker;
                this.activity.setQuantity(this.activity.getQuantity() - 1);
                return;
            }
            case 2: {
                int marker = CALCalendarSizeActivityV2.initMarker;
                this.activity.getClass();
                AmplitudePlanEventHelper.pdp12MonthClicked();
                // Type 2 loads the default SKU list and type 3 the second list, each after its own
                // tracking call.
                this.activity.viewModel.setSkus(CALDeveloperPreferences.getDefaultSkus());
                return;
            }
            case 3: {
                int marker = CALCalendarSizeActivityV2.initMarker;
                TrackEventManager.track(new CalendarsPDP18MonthClickEvent());
                this.activity.viewModel.setSkus(CALDeveloperPreferences.getSecondSkus());
                return;
            }
            case 4:
                // Quantity defaults to 1 when no value has been set yet
                AmplitudeEventHelper.pdpCtaClicked(this.activity.viewModel.quantity.getValue() != null ? ((Integer) this.activity.viewModel.quantity.getValue()).intValue() : 1, this.activity.viewModel.startDate.getValue() != null ? ((CALStartDate) this.activity.viewModel.startDate.getValue()).toString() : "");
                // Clears the activity's pending flag, then submits the data built by getSubmitData
                // through the view model, with the activity passed as context.
                this.activity.isPending = false;
                this.activity.viewModel.submit(this.activity, this.activity.getSubmitData());
                return;
            default: {
                int marker = CALCalendarSizeActivityV2.initMarker;
                MonthSizeStartDatePicker monthSizeStartDatePicker = new MonthSizeStartDatePicker(this.activity);
                Calendar startDate = Calendar.getInstance();
                // The start-date row keeps the chosen Calendar as its title tag; any other tag,
                // null included, leaves the picker on the current date.
                if (this.activity.binding.startDateItem.getTitleTag() instanceof Calendar) {
                    startDate = (Calendar) this.activity.binding.startDateItem.getTitleTag();
                }
                monthSizeStartDatePicker.setSelectedStartDate(startDate);
                // The dialog is held in the activity's startDatePickerDialog field, replacing any
                // earlier one held there, and the done listener is attached only after show.
                this.activity.startDatePickerDialog = new AlertDialog.Builder(this.activity).setView(monthSizeStartDatePicker).create();
                this.activity.startDatePickerDialog.show();
                monthSizeStartDatePicker.setOnDoneClickListener(new StartDatePickedListener(this.activity, monthSizeStartDatePicker));
                return;
            }
        }
    }
}
