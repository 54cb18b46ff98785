/*
 * Count picker listener: stores the chosen count in the fragment's "count" argument, which the OK
 * handler reports.
 */
package com.zalrolix.views;

import android.widget.NumberPicker;

class SizeAndCountPickerDialog$6 implements NumberPicker.OnValueChangeListener {
    public final SizeAndCountPickerDialog dialogFragment;

    public SizeAndCountPickerDialog$6(SizeAndCountPickerDialog sizeAndCountPickerDialog) {
        this.dialogFragment = sizeAndCountPickerDialog;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        dialogFragment.getArguments().putInt("count", newVal);
    }
}
