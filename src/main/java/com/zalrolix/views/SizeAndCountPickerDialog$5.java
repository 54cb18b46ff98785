/*
 * Size picker listener: stores the chosen size label (picker values are 1-based over size_list)
 * in the fragment's "size" argument, which the OK handler reports.
 */
package com.zalrolix.views;

import android.widget.NumberPicker;

class SizeAndCountPickerDialog$5 implements NumberPicker.OnValueChangeListener {
    public final SizeAndCountPickerDialog dialogFragment;

    public SizeAndCountPickerDialog$5(SizeAndCountPickerDialog sizeAndCountPickerDialog) {
        this.dialogFragment = sizeAndCountPickerDialog;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        String[] labels = picker.getDisplayedValues();
        if (labels != null && newVal >= 1 && newVal <= labels.length) {
            dialogFragment.getArguments().putString("size", labels[newVal - 1]);
        }
    }
}
