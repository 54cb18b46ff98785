/*
 * Callback for checkout requests that ignores success. On an error that carries a result key and
 * no network or server-error marker, it clears the checkout-clicked flag.
 */
package com.alnoro.jallator.workflow.pages.payment.sub;

import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.workflow.pages.home.ResotreOrderManager;

import org.json.JSONObject;

/**
 * CheckoutResponseCallBack: the async call back for Checkout order.
 */
class CheckoutResponseCallBack extends JallaTorAPI.APICallBack {

    @Override
    public final void onSuccess(JSONObject response) {
    }

    @Override
    public final void onError(JSONObject error) {
        if (error != null && error.has("result")) {
            if (!error.has("network_error") && !error.has("frserver_error")) {
                ResotreOrderManager.setCheckoutClicked(false);
            }

        }
        try {
            // An error that is null or lacks a boolean result throws here, and the exception is
            // logged.
            error.getBoolean("result");

        } catch (Exception ex) {
            MyLog.sendExceptionToGA(ex);
        }
    }
}
