package com.zalrolix.calendar.workflow.pages.calendarsize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrolix.calendar.CALActivity;
import com.zalrolix.calendar.databinding.CalActivityCalendarSizeV2Binding;
import com.zalrolix.calendar.info.CALSKU;
import com.zalrolix.calendar.mode.CALStartDate;
import com.zalrolix.photoart.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The calendar size screen: 12 or 18 months, how many calendars and the start month; Next submits
 * them (CalendarSizeActionClickListener). Its state is kept by CALCalendarSizeV2 and shown by
 * CalendarSizeActivityObserver. A calendar begun before is offered to be continued first
 * (startOverManager). Back while the choice is still open asks whether to leave the
 * calendar (RefuseUpsellClickListener); a failed price load offers to try again.
 */
public class CALCalendarSizeActivityV2 extends CALActivity {
    public static int initMarker = 0;

    public CalActivityCalendarSizeV2Binding binding;
    public CALCalendarSizeV2 viewModel;
    /** The customer has not submitted yet: back asks before leaving. */
    public boolean isPending = true;
    public AlertDialog errorDialog;
    public AlertDialog startDatePickerDialog;
    public final CALStartOverEventManager startOverManager = new CALStartOverEventManager();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CALCalendarSizeActivityV2.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CalActivityCalendarSizeV2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.startDateItem.setTitle(getString(R.string.cal_TXT_START_DATE));
        viewModel = new ViewModelProvider(this).get(CALCalendarSizeV2.class);
        viewModel.isError.observe(this, new CalendarSizeActivityObserver(this, 0));
        viewModel.sku.observe(this, new CalendarSizeActivityObserver(this, 1));
        viewModel.isLoading.observe(this, new CalendarSizeActivityObserver(this, 2));
        viewModel.quantity.observe(this, new CalendarSizeActivityObserver(this, 3));
        binding.quantityPlus.setOnClickListener(new CalendarSizeActionClickListener(this, 0));
        binding.quantityMinus.setOnClickListener(new CalendarSizeActionClickListener(this, 1));
        binding.option12Month.setOnClickListener(new CalendarSizeActionClickListener(this, 2));
        binding.option18Month.setOnClickListener(new CalendarSizeActionClickListener(this, 3));
        binding.nextButton.setOnClickListener(new CalendarSizeActionClickListener(this, 4));
        binding.startDateItem.setOnClickListener(new CalendarSizeActionClickListener(this, 5));
        setStartDate(Calendar.getInstance());
        viewModel.load();
        startOverManager.showIfSaved(this, 9);
    }

    /** The size picked on the screen. */
    public CALSKU selectedSize() {
        return viewModel.sku.getValue();
    }

    public int getQuantity() {
        Integer quantity = viewModel.quantity.getValue();
        return quantity != null ? quantity : 1;
    }

    public void setQuantity(int quantity) {
        viewModel.setQuantity(quantity);
    }

    /** The picked size, the quantity and the start month, as Next hands them in. */
    public CALCalendarSizeV2.SubmitData getSubmitData() {
        CALSKU sku = viewModel.sku.getValue();
        return new CALCalendarSizeV2.SubmitData(sku, getQuantity(), viewModel.startDate.getValue());
    }

    /** Starts the calendar at the month of calendar and shows it on the start date row. */
    public void setStartDate(Calendar calendar) {
        viewModel.startDate.setValue(CALStartDate.of(calendar));
        binding.startDateItem.setTitleTag(calendar);
        binding.startDateItem.setValue(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime()));
    }

    @Override
    public void onBackPressedV2() {
        if (!isPending) {
            super.onBackPressedV2();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.cal_TXT_REFUSE_UPSELL)
                .setPositiveButton(R.string.cal_TXT_YES, new RefuseUpsellClickListener(this, 1))
                .setNegativeButton(R.string.cal_TXT_NO, new DismissDialogClickListener(0))
                .show();
    }

    /** "Try again" of the price error: loads the sizes again. */
    public static class RetryClickListener implements DialogInterface.OnClickListener {
        private final CALCalendarSizeV2 viewModel;

        public RetryClickListener(CALCalendarSizeV2 viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            viewModel.load();
        }
    }

    /** "Later" of the price error: leaves the screen. */
    public static class LaterClickListener implements DialogInterface.OnClickListener {
        private final Activity activity;

        public LaterClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.finish();
        }
    }
}
