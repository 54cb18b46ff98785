package com.zalrolix.pay.ui;

/**
 * Told by a {@link SpinnerDatePicker} when the user picks a new expiry month and year.
 */
public interface ISpinnerDatePickerUpdate {
    void onCountUpdated(int month, int year);
}
