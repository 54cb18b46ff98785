package com.zalrolix.pay.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Card expiry field. It shows the picked date as "month/year" (for example "4/2026"), or any text
 * set with setSpinnerDate (a placeholder or a masked "••/••••"); a tap opens month and year
 * spinners. getExpirationDate returns the text shown.
 */
public class SpinnerDatePicker extends LinearLayout implements View.OnClickListener {

    private static final int YEARS_AHEAD = 20;

    private final TextView dateText;
    private ISpinnerDatePickerUpdate onDatePickerUpdate;
    private int month;
    private int year;

    public SpinnerDatePicker(Context context) {
        this(context, null);
    }

    public SpinnerDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        dateText = new TextView(context);
        addView(dateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setOnDatePickerUpdate(ISpinnerDatePickerUpdate listener) {
        this.onDatePickerUpdate = listener;
    }

    /** Shows the given text as the date; a "month/year" text also presets the spinners. */
    public void setSpinnerDate(String date) {
        dateText.setText(date);
        month = 0;
        year = 0;
        if (date != null && date.indexOf('/') > 0) {
            try {
                month = Integer.parseInt(date.substring(0, date.indexOf('/')).trim());
                year = Integer.parseInt(date.substring(date.indexOf('/') + 1).trim());
            } catch (NumberFormatException e) {
                month = 0;
                year = 0;
            }
        }
    }

    public String getExpirationDate() {
        return dateText.getText() == null ? null : dateText.getText().toString();
    }

    public void clearDate() {
        setSpinnerDate("");
    }

    /** Same as clearDate: no date is shown and the spinners start from the current month. */
    public void reset() {
        clearDate();
    }

    /** Shows the given expiry (year first, then month) without telling the listener. */
    public void updateDate(int year, int month) {
        setSpinnerDate(month + "/" + year);
    }

    /** Size in pixels. */
    public void setTextSize(float size) {
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        dateText.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        final NumberPicker monthPicker = new NumberPicker(getContext());
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(month >= 1 && month <= 12 ? month : now.get(Calendar.MONTH) + 1);
        final NumberPicker yearPicker = new NumberPicker(getContext());
        yearPicker.setMinValue(nowYear);
        yearPicker.setMaxValue(nowYear + YEARS_AHEAD);
        yearPicker.setValue(year >= nowYear && year <= nowYear + YEARS_AHEAD ? year : nowYear);
        LinearLayout pickers = new LinearLayout(getContext());
        pickers.setOrientation(HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        pickers.addView(monthPicker);
        pickers.addView(yearPicker);
        new AlertDialog.Builder(getContext())
                .setView(pickers)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    int pickedMonth = monthPicker.getValue();
                    int pickedYear = yearPicker.getValue();
                    setSpinnerDate(pickedMonth + "/" + pickedYear);
                    if (onDatePickerUpdate != null) {
                        onDatePickerUpdate.onCountUpdated(pickedMonth, pickedYear);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
