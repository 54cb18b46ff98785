/*
 * Keeps the year-month picker dialog's arguments bundle and title in step with its two number
 * pickers. Each value change moves focus to the changed picker and stores the new value under
 * "month" (case 0) or "year" (any other case). It then sets the alert dialog's title from
 * getDisplayText.
 */
package app.pay;

import android.os.BaseBundle;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.zalrolix.pay.ui.YearMonthPickerDialog;

public final class YearMonthPickerListener implements NumberPicker.OnValueChangeListener {
    public final int sourceCase;
    public final YearMonthPickerDialog target;

    public YearMonthPickerListener(YearMonthPickerDialog target, int sourceCase) {
        this.sourceCase = sourceCase;
        this.target = target;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        switch (this.sourceCase) {
            case 0:
                {
                    numberPicker.requestFocus();
                    BaseBundle arguments = this.target.getArguments();
                    if (arguments != null) {
                        // The value is stored before the title is refreshed. If the dialog has no
                        // arguments bundle, the new value is kept nowhere, yet the title is still
                        // reset.
                        arguments.putInt("month", newValue);
                    }
                    AlertDialog alertDialog = this.target.getAlertDialog();
                    // getAlertDialog may return null, and then only the bundle changes.
                    if (alertDialog != null) {
                        alertDialog.setTitle(this.target.getDisplayText());
                    }
                    return;
                }
            default:
                {
                    numberPicker.requestFocus();
                    BaseBundle arguments = this.target.getArguments();
                    if (arguments != null) {
                        arguments.putInt("year", newValue);
                    }
                    AlertDialog alertDialog = this.target.getAlertDialog();
                    if (alertDialog != null) {
                        alertDialog.setTitle(this.target.getDisplayText());
                    }
                    return;
                }
        }
    }
}
