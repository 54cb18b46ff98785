/*
 * Parses the order-detail reply into OrderSummaryActivity. On success it closes the loading dialog
 * and stores the raw JSON. CartSummary then fills orderSummary, and this class copies gift card,
 * order state, delivery numbers, ship method and date into the activity's fields. Then
 * refreshOrderViews and hideLoadingWheels redraw the screen. On error it closes the dialog and
 * toasts the server's "message".
 */
package com.alnoro.jallator.workflow.pages.account;

import android.widget.Toast;

import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary;
import com.alnoro.wrenda.commonlibrary.view.SafeToast;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderDetailCallback extends JallaTorAPI.APICallBack {
    public final OrderSummaryActivity activity;

    public OrderDetailCallback(OrderSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(JSONObject errorCell) {
        if (!activity.isFinishing()) {
            try {
                // The field is cleared after dismissal; a second dismissal through a null field
                // throws and lands in the catch.
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The toast is shown even when the activity is finishing.
        SafeToast.makeText(activity, errorCell.optString("message"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(JSONObject content) {
        if (!activity.isFinishing()) {
            try {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // refreshOrderViews reads the "payments" array from this object.
        activity.orderJson = content;
        CartSummary.setupOrderInfoViaResponse(content, activity.orderSummary);
        try {
            if (content.has("giftcard")) {
                String giftcard = content.getString("giftcard");
                // An empty string leaves giftCardAmount as it was, 0 by default; a non-number
                // string throws and skips the rest of this block.
                if (!giftcard.isEmpty()) {
                    activity.giftCardAmount = Float.parseFloat(giftcard);
                }
            }
            // A missing "orderState" throws here, so the delivery, ship method and date fields
            // stay unset, yet the views are still refreshed below.
            activity.orderState = content.getString("orderState");

            // true unless a non-empty "deliveryNos" list was received
            boolean deliveryNoIsNull;
            if (!content.isNull("deliveryNo")) {
                activity.deliveryNo = content.getString("deliveryNo");
                deliveryNoIsNull = true;
            } else if (!content.isNull("deliveryNos")) {
                JSONArray deliveryNos = content.getJSONArray("deliveryNos");
                for (int i = 0; i < deliveryNos.length(); i++) {
                    String deliveryNumber = deliveryNos.getString(i);
                    // Each number is appended to the activity's list; refreshOrderViews makes one
                    // track button per entry when there are two or more.
                    activity.deliveryNumbers.add(deliveryNumber);
                }
                if (deliveryNos.length() == 1) {
                    activity.deliveryNo = deliveryNos.getString(0);
                }
                deliveryNoIsNull = deliveryNos.length() <= 0;
            } else {
                deliveryNoIsNull = true;
            }

            String deliveryNo = activity.deliveryNo;
            // A single number from either key turns on the buttons. Example: state "Shipped" with
            // "deliveryNos" ["A","B"] makes deliveryNoIsNull false, so the buttons show.
            // "deliveryNo" "" gives an empty number with deliveryNoIsNull true, so they stay
            // hidden.
            if (activity.orderState.contains("Shipped") && (deliveryNo != null && !deliveryNo.isEmpty() || !deliveryNoIsNull)) {
                activity.showTrackButtons = true;
            } else {
                activity.showTrackButtons = false;
            }
            if (!content.isNull("shipMethod")) {
                activity.shipMethodTitle = content.getString("shipMethod") + ":";
            }
            activity.orderDate = content.getString("date_ordered");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This runs even after a parse error, so the screen shows whatever was parsed before the
        // failure.
        activity.refreshOrderViews();
        activity.hideLoadingWheels();
    }
}
