/*
 * Click handler for upsell payment screens: action 0 hides the loading indicator of an
 * FPUpsellActivity, and any other action does nothing.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import android.view.View;

public final class PaymentUpsellClickListener implements View.OnClickListener {
    public final int action;
    public final BaseUpsellPaymentActivity activity;

    public PaymentUpsellClickListener(BaseUpsellPaymentActivity baseUpsellPaymentActivity, int i) {
        this.action = i;
        this.activity = baseUpsellPaymentActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The cast throws ClassCastException if action 0 is paired with another
                // BaseUpsellPaymentActivity subclass.
                FPUpsellActivity fpUpsellActivity = (FPUpsellActivity) this.activity;
                int defaultInt = FPUpsellActivity.DEFAULT_INT;
                fpUpsellActivity.hideLoading();
                return;
            default:
                return;
        }
    }
}
