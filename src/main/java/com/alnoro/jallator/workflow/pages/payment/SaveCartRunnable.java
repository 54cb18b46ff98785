/*
 * Runnable with two jobs chosen by mode. Mode 0 exports the cart for the activity's upsellType and
 * writes it as JSON to internal storage. Any other mode calls activity.startSofortPayment().
 */
package com.alnoro.jallator.workflow.pages.payment;

import com.alnoro.jallator.Cart;
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.alnoro.wrenda.commonlibrary.tools.network.GSONUtil;

public final class SaveCartRunnable implements Runnable {
    public final int mode;

    public final PaymentActivity activity;

    public SaveCartRunnable(PaymentActivity paymentActivity, int mode) {
        this.mode = mode;
        this.activity = paymentActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    Cart.CartExportResult exportCart = Cart.getInstance().exportCart(activity.upsellType, null);
                    // Only a valid export is written; an invalid one leaves storage untouched.
                    if (exportCart.isCartValid()) {
                        FileUtil.saveToInternalStorage(activity, "payment_saved_cart_file.json", GSONUtil.getGsonInstance().toJson(exportCart));
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                activity.startSofortPayment();
                return;
        }
    }
}
