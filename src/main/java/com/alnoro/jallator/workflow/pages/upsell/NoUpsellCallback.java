/*
 * Drives the activity's progress dialog and the result handling for a request reported through
 * UpsellManager's no-upsell listener. onRequestStarted shows a non-cancelable dialog, creating it
 * on first use in the activity's shared progressDialog field. onResponse dismisses and clears that
 * dialog. It then shows an error in a long toast, or on success it updates the account, builds a
 * CartSummary from the response and opens the order confirmation screen.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.workflow.pages.orderconfirm.OrderConfirmActivity;
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.view.SafeToast;
import com.zalrolix.photoart.R;

import org.json.JSONObject;

class NoUpsellCallback implements UpsellManager.INoUpsellRequestListener {

    public final FPFullScreenImageActivity activity;

    public NoUpsellCallback(FPFullScreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestStarted() {
        try {
            // The dialog lives on the activity, so it is reused across requests until onResponse
            // clears it.
            if (this.activity.progressDialog == null) {
                this.activity.progressDialog = new ProgressDialog(this.activity);
            }
            // A second start while the dialog is already up leaves it as it is.
            if (!this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.setTitle(R.string.TXT_PAYPAL_SUBMITTING);
                this.activity.progressDialog.setMessage(Localize.getString(R.string.TXT_GETTING_HISTORY_MSG));
                this.activity.progressDialog.setCancelable(false);
                this.activity.progressDialog.show();
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        try {
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
                // Nulling the field makes the next onRequestStarted build a fresh dialog.
                this.activity.progressDialog = null;
            }
        } catch (Throwable th) {
        }
        try {
            if (jsonObject == null) {
                SafeToast.makeText(this.activity, Localize.getString(R.string.DLG_TEXT_NETWORK_ERROR_PAYMENT), Toast.LENGTH_LONG).show();
            } else if (jsonObject.getBoolean("result")) {
                Account.updateDirectly(jsonObject.optJSONObject("customerInfo"));
                CartSummary summary = new CartSummary();
                CartSummary.convertPayResponseToOrderInfo(jsonObject, summary);
                try {
                    String shippingMethod = Cart.getInstance().shippingMethod;
                    // The whole response string is passed as the order JSON. Upsell mode is left
                    // only if starting the confirmation screen threw nothing.
                    OrderConfirmActivity.actionStart(this.activity, jsonObject.toString(), summary, shippingMethod, UpsellManager.getLastProductType().name(), null, 0);
                    UpsellManager.getInstance().leaveUpsellMode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!jsonObject.getBoolean("result")) {
                SafeToast.makeText(this.activity, jsonObject.optString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
