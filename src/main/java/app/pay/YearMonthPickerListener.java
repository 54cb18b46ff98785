package app.pay;

import android.os.BaseBundle;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.zalrolix.pay.ui.YearMonthPickerDialog;

public final class YearMonthPickerListener implements NumberPicker.OnValueChangeListener {
    public final int $sourceCase;
    public final YearMonthPickerDialog target;

    public YearMonthPickerListener(YearMonthPickerDialog yearMonthPickerDialog, int i) {
        this.$sourceCase = i;
        this.target = yearMonthPickerDialog;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        int i3 = this.$sourceCase;
        YearMonthPickerDialog yearMonthPickerDialog = this.target;
        switch (i3) {
            case 0:
                {
                    numberPicker.requestFocus();
                    BaseBundle arguments = yearMonthPickerDialog.getArguments();
                    if (arguments != null) {
                        // The value is stored before getDisplayText is called, so the text is
                        // produced after the arguments change. With no arguments bundle nothing is
                        // stored, but the text is still refreshed.
                        arguments.putInt("month", i2);
                    }
                    AlertDialog alertDialog = yearMonthPickerDialog.getAlertDialog();
                    if (alertDialog != null) {
                        alertDialog.setTitle(yearMonthPickerDialog.getDisplayText());
                    }
                    return;
                }
            // Any case other than 0 treats the value as the year, under the "year" key.
            default:
                {
                    numberPicker.requestFocus();
                    BaseBundle arguments = yearMonthPickerDialog.getArguments();
                    if (arguments != null) {
                        arguments.putInt("year", i2);
                    }
                    AlertDialog alertDialog = yearMonthPickerDialog.getAlertDialog();
                    if (alertDialog != null) {
                        alertDialog.setTitle(yearMonthPickerDialog.getDisplayText());
                    }
                    return;
                }
        }
    }
}
