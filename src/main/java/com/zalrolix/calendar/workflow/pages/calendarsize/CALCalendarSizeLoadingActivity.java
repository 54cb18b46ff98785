package com.zalrolix.calendar.workflow.pages.calendarsize;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrolix.calendar.CALActivity;
import com.zalrolix.calendar.mode.CALConstants;
import com.zalrolix.calendar.mode.CALPhotoBook;

/**
 * Loads the calendar sizes before the size screen: while loading a progress dialog shows, a failed
 * load offers to try again (CalendarSizeLoadingObserver); once sizes are there the size screen
 * (CALCalendarSizeActivityV2) opens in its place.
 */
public class CALCalendarSizeLoadingActivity extends CALActivity {
    public static int initMarker = 0;

    public CALCalendarSizeV2 viewModel;
    public AlertDialog errorDialog;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CALConstants.setCurrentBookType(CALPhotoBook.CALBookType.RectangleCalendar);
        viewModel = new ViewModelProvider(this).get(CALCalendarSizeV2.class);
        viewModel.isError.observe(this, new CalendarSizeLoadingObserver(this, 0));
        viewModel.isLoading.observe(this, new CalendarSizeLoadingObserver(this, 1));
        viewModel.skus.observe(this, skus -> {
            if (skus != null && !skus.isEmpty()) {
                CALCalendarSizeActivityV2.start(this);
                finish();
            }
        });
        viewModel.load();
    }
}
