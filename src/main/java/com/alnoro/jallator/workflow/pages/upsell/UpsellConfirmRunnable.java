/*
 * Runnable that shows the upsell confirmation dialog for a payment activity. Action 0 treats the
 * activity as FPUpsellActivity and any other value as FPUpsellTemplateActivity, then passes it to
 * UpsellManager.showConfirmationDlg.
 */
package com.alnoro.jallator.workflow.pages.upsell;

public final class UpsellConfirmRunnable implements Runnable {
    public final int action;
    public final BaseUpsellPaymentActivity activity;

    public UpsellConfirmRunnable(BaseUpsellPaymentActivity baseUpsellPaymentActivity, int action) {
        this.action = action;
        this.activity = baseUpsellPaymentActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                FPUpsellActivity fpUpsellActivity = (FPUpsellActivity) this.activity;
                int defaultInt = FPUpsellActivity.DEFAULT_INT;
                UpsellManager.showConfirmationDlg(fpUpsellActivity);
                return;
            default:
                // The cast throws ClassCastException if a non-zero action is paired with an
                // FPUpsellActivity, so the action must match the activity's type.
                FPUpsellTemplateActivity templateActivity = (FPUpsellTemplateActivity) this.activity;
                int defaultCode = FPUpsellTemplateActivity.DEFAULT_CODE;
                UpsellManager.showConfirmationDlg(templateActivity);
                return;
        }
    }
}
