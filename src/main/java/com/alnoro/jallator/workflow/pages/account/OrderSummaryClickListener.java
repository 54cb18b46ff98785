/*
 * Click handler for the order summary screen, picked by action code. Action 0 shows a progress
 * dialog and requests the order's invoice as jpg, handing the response to InvoiceLinkCallback.
 * Action 1 opens shipment tracking for the activity's delivery number, and any other value tracks
 * the delivery number stored in the clicked view's tag.
 */
package com.alnoro.jallator.workflow.pages.account;

import android.app.ProgressDialog;
import android.view.View;

import com.alnoro.jallator.info.Preference;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.workflow.pages.home.WebViewActivity;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.retrofit.FPApiStores;
import com.zalrolix.photoart.R;

public final class OrderSummaryClickListener implements View.OnClickListener {
    public final int action;
    public final OrderSummaryActivity activity;

    public OrderSummaryClickListener(OrderSummaryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                OrderSummaryActivity orderSummaryActivity = activity;
                String message = Localize.getString(R.string.TXT_GETTING_HISTORY_MSG);
                try {
                    // The dialog is created once and kept on the activity, so repeated clicks
                    // reuse it instead of stacking new dialogs.
                    if (orderSummaryActivity.invoiceProgressDialog == null) {
                        orderSummaryActivity.invoiceProgressDialog = new ProgressDialog(orderSummaryActivity);
                        orderSummaryActivity.invoiceProgressDialog.setCanceledOnTouchOutside(false);
                    }
                    orderSummaryActivity.invoiceProgressDialog.setTitle(null);
                    orderSummaryActivity.invoiceProgressDialog.setMessage(message);
                    orderSummaryActivity.invoiceProgressDialog.show();
                } catch (Exception e) {
                    // A dialog failure is only logged; the invoice request below is still sent.
                    MyLog.error(e.toString());
                }
                ApiClient.request(ApiClient.getService(FPApiStores.class).getInvoice(orderSummaryActivity.orderSummary.orderId, "jpg"),
                        new InvoiceLinkCallback(orderSummaryActivity));
                break;
            }
            case 1: {
                // Tracking opens in the in-app web view, titled with the localized track-shipment
                // text.
                WebViewActivity.actionStart(activity, Preference.getTrackShipmentUrl(activity.deliveryNo, activity.orderSummary.orderId), Localize.getString(R.string.TXT_TRACK_SHIPMENT), false);
                break;
            }
            default: {
                // The clicked view carries its delivery number as tag
                WebViewActivity.actionStart(activity, Preference.getTrackShipmentUrl((String) v.getTag(), activity.orderSummary.orderId), Localize.getString(R.string.TXT_TRACK_SHIPMENT), false);
            }
        }
    }
}
