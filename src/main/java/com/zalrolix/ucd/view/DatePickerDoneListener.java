/*
 * Dialog button listener that closes the date picker dialog and copies the picker's current date
 * into the add-holiday dialog's date text.
 */
package com.zalrolix.ucd.view;

import android.content.DialogInterface;

import com.zalrolix.calendar.workflow.pages.calendarsize.CALEventsDatePicker;

public final class DatePickerDoneListener implements DialogInterface.OnClickListener {
    public final UCDAddHolidayDialog dialog;
    public final CALEventsDatePicker datePicker;

    public DatePickerDoneListener(UCDAddHolidayDialog dialog, CALEventsDatePicker datePicker) {
        this.dialog = dialog;
        this.datePicker = datePicker;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog is dismissed before the date is written, and the which argument is ignored,
        // so any button wired to this listener commits the date.
        dialogInterface.dismiss();
        this.dialog.getBinding().dateText.setText(this.datePicker.getCurrentDate());
    }
}
