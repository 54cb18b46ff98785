package com.zalrolix.pay.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalrolix.photoart.R;

/**
 * Card expiry field. It shows the picked date as "month/year" (for example "4/2026"), or any text
 * set with setSpinnerDate (a placeholder or a masked "••/••••"); a tap opens YearMonthPickerDialog
 * preset with it. getExpirationDate returns the text shown.
 */
public class SpinnerDatePicker extends LinearLayout implements View.OnClickListener {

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
        // the empty text PaymentActivity takes as "no date"
        dateText.setHint(R.string.TXT_EXPIRATION_DATE);
        addView(dateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setOnDatePickerUpdate(ISpinnerDatePickerUpdate listener) {
        this.onDatePickerUpdate = listener;
    }

    /** Shows the given text as the date; a "month/year" text also presets the picker. */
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

    /** Same as clearDate: no date is shown and the picker starts from the current month. */
    public void reset() {
        clearDate();
    }

    /** Shows the given expiry (year first, then month) and tells the listener. */
    public void updateDate(int year, int month) {
        setSpinnerDate(month + "/" + year);
        if (onDatePickerUpdate != null) {
            onDatePickerUpdate.onCountUpdated(month, year);
        }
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
        // The expiry is picked in YearMonthPickerDialog, preset with the date shown; its OK
        // checks the date and hands it back through updateDate.
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        YearMonthPickerDialog dialog = new YearMonthPickerDialog();
        Bundle args = new Bundle();
        if (month >= 1 && month <= 12 && year > 0) {
            args.putInt("month", month);
            args.putInt("year", year);
        }
        dialog.setArguments(args);
        dialog.setDatePicker(this);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "YearMonthPickerDialog");
    }
}
