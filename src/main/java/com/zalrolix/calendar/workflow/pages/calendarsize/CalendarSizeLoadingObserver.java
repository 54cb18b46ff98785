/*
 * Observes Boolean LiveData for the calendar size loading activity: type 0 treats true as an error
 * and shows a retry-or-later dialog, every other type treats the flag as loading state and shows
 * or hides a progress dialog. Both branches keep their dialogs in activity fields, errorDialog and
 * progressDialog, which lets the error branch close a progress dialog the loading branch opened.
 */
package com.zalrolix.calendar.workflow.pages.calendarsize;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.network.NetworkUtil;
import com.zalrolix.photoart.R;

public final class CalendarSizeLoadingObserver implements Observer {
    public final int type;
    public final CALCalendarSizeLoadingActivity activity;

    public CalendarSizeLoadingObserver(CALCalendarSizeLoadingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // The cast runs before the switch, so every type must be fed a non-null Boolean.
        Boolean flag = (Boolean) value;
        switch (this.type) {
            case 0: {
                int marker = CALCalendarSizeLoadingActivity.initMarker;
                if (flag.booleanValue()) {
                    try {
                        String message = null;
                        if (TextUtils.isEmpty(null)) {
                            // The message follows connectivity when the error arrives: a network
                            // text when offline, a server text otherwise.
                            if (!NetworkUtil.isNetworkAvailable(this.activity)) {
                                message = Localize.getString(R.string.cal_DLG_TEXT_PAYPAL_NETWORK_ERROR);
                            } else {
                                message = Localize.getString(R.string.cal_DLG_TEXT_JALLATOR_SERVER_ERROR);
                            }
                        }
                        // An error dialog still showing is dismissed first, so only the newest one
                        // stays on screen.
                        if (this.activity.errorDialog != null && this.activity.errorDialog.isShowing()) {
                            this.activity.errorDialog.dismiss();
                        }
                        // The buttons reuse the size screen's later and retry handlers, the retry
                        // one bound to this activity's view model.
                        this.activity.errorDialog = new AlertDialog.Builder(this.activity).setTitle(R.string.cal_strGetPriceErrorTitle).setMessage(message).setNegativeButton(R.string.cal_strGetPriceErrorLater, new CALCalendarSizeActivityV2.LaterClickListener(this.activity)).setPositiveButton(R.string.cal_strGetPriceErrorAgain, new CALCalendarSizeActivityV2.RetryClickListener(this.activity.viewModel)).create();
                        this.activity.errorDialog.setMessage(message);
                        this.activity.errorDialog.show();
                        // The progress dialog is dismissed only if the loading branch ever created
                        // it.
                        if (this.activity.progressDialog != null) {
                            this.activity.progressDialog.dismiss();
                        }
                    } catch (Throwable th) {
                        LoggerUtil.logException("exception:", th);
                    }
                    return;
                }
                return;
            }
            default: {
                int marker = CALCalendarSizeLoadingActivity.initMarker;
                if (flag.booleanValue()) {
                    // Created lazily on the first true value, then reused for every later load.
                    if (this.activity.progressDialog == null) {
                        this.activity.progressDialog = new ProgressDialog(this.activity);
                    }
                    // Skips show when the dialog is already visible, avoiding repeated shows, and
                    // also once the activity is finishing.
                    if (!this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
                        this.activity.progressDialog.setMessage(this.activity.getString(R.string.cal_TXT_LOADING));
                        // With cancelable false, the back key does not close it; here only a false
                        // value or the error branch dismisses it.
                        this.activity.progressDialog.setCancelable(false);
                        this.activity.progressDialog.show();
                        return;
                    }
                    return;
                } else if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
