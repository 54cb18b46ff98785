/*
 * Reacts to LiveData changes for the calendar size activity, with the int type deciding which
 * value it expects and how the screen is updated. Type 0 takes an error flag and shows a
 * retry-or-later dialog, type 1 takes the selected SKU and highlights one of the two size options,
 * type 2 takes a loading flag and shows or hides the loading dialog, and any other type writes the
 * quantity into its text view. The Observer is raw, so each branch casts the Object to the type
 * its LiveData must carry; pairing a type with the wrong LiveData fails with ClassCastException.
 */
package com.zalrolix.calendar.workflow.pages.calendarsize;

import android.app.AlertDialog;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.network.NetworkUtil;
import com.zalrolix.calendar.info.CALDeveloperPreferences;
import com.zalrolix.calendar.info.CALSKU;
import com.zalrolix.fplib.FPLocalize;
import com.zalrolix.photoart.R;
import com.zalrolix.utils.LoadingHandler;

import java.util.List;

public final class CalendarSizeActivityObserver implements Observer {
    public final int type;
    public final CALCalendarSizeActivityV2 activity;

    public CalendarSizeActivityObserver(CALCalendarSizeActivityV2 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        List<CALSKU> skus;
        switch (this.type) {
            case 0: {
                Boolean hasError = (Boolean) value;
                int marker = CALCalendarSizeActivityV2.initMarker;
                // Only a true flag produces a dialog; false returns without touching the screen.
                if (hasError.booleanValue()) {
                    try {
                        String message = null;
                        if (TextUtils.isEmpty(null)) {
                            // The text depends on connectivity at the moment of the error: a
                            // network error message when offline, a server error message
                            // otherwise.
                            if (!NetworkUtil.isNetworkAvailable(this.activity)) {
                                message = Localize.getString(R.string.cal_DLG_TEXT_PAYPAL_NETWORK_ERROR);
                            } else {
                                message = Localize.getString(R.string.cal_DLG_TEXT_JALLATOR_SERVER_ERROR);
                            }
                        }
                        // Dismisses a dialog still on screen before building the new one, so
                        // repeated errors leave a single dialog showing.
                        if (this.activity.errorDialog != null && this.activity.errorDialog.isShowing()) {
                            this.activity.errorDialog.dismiss();
                        }
                        // Later goes to the activity's later handler, and Again to a retry handler
                        // bound to the view model.
                        this.activity.errorDialog = new AlertDialog.Builder(this.activity).setTitle(R.string.cal_strGetPriceErrorTitle).setMessage(message).setNegativeButton(R.string.cal_strGetPriceErrorLater, new CALCalendarSizeActivityV2.LaterClickListener(this.activity)).setPositiveButton(R.string.cal_strGetPriceErrorAgain, new CALCalendarSizeActivityV2.RetryClickListener(this.activity.viewModel)).create();
                        this.activity.errorDialog.setMessage(message);
                        this.activity.errorDialog.show();
                        // The loading indicator is closed once the error dialog is up.
                        LoadingHandler.dismissProgress(this.activity);
                    } catch (Throwable th) {
                        LoggerUtil.logException("exception:", th);
                    }
                    return;
                }
                return;
            }
            case 1: {
                CALSKU sku = (CALSKU) value;
                int marker = CALCalendarSizeActivityV2.initMarker;
                this.activity.getClass();
                // Compares against the developer-preferences SKU list, not a list held by the view
                // model; nothing changes if either the SKU or the list is null.
                skus = CALDeveloperPreferences.getSkus();
                if (!(sku == null || skus == null)) {
                    // Only index 0 selects the first option; any other index, including -1 for a
                    // SKU not in the list, selects the second. E.g. list [a, b] with SKU b gives
                    // 1, so option18Month is selected and option12Month cleared.
                    if (skus.indexOf(sku) == 0) {
                        this.activity.binding.option12Month.setSelected(true);
                        this.activity.binding.option18Month.setSelected(false);
                        return;
                    }
                    this.activity.binding.option18Month.setSelected(true);
                    this.activity.binding.option12Month.setSelected(false);
                    return;
                }
                return;
            }
            case 2: {
                Boolean loading = (Boolean) value;
                int marker = CALCalendarSizeActivityV2.initMarker;
                this.activity.getClass();
                // True shows the loading dialog with the loading text, false dismisses it.
                if (loading.booleanValue()) {
                    LoadingHandler.showLoadingDialog(FPLocalize.getString(R.string.cal_TXT_LOADING), this.activity.getString(R.string.cal_TXT_LOADING), false, this.activity);
                    return;
                } else {
                    LoadingHandler.dismissProgress(this.activity);
                    return;
                }
            }
            default:
                Integer quantity = (Integer) value;
                // Concatenating with an empty string turns a null quantity into the text "null"
                // rather than throwing.
                this.activity.binding.quantityText.setText("" + quantity);
                return;
        }
    }
}
