/*
 * Routes a click in PromoCodeDialog by mode. Mode 0 calls applyPromoCode, and any other mode
 * dismisses the dialog. The dialog passes 0 for its enter button and 1 for cancel.
 */
package com.alnoro.jallator.workflow.pages.payment;

import android.view.View;

public final class PromoCodeClickListener implements View.OnClickListener {

    public final int mode;

    public final PromoCodeDialog dialog;

    public PromoCodeClickListener(PromoCodeDialog promoCodeDialog, int mode) {
        this.mode = mode;
        this.dialog = promoCodeDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.dialog.applyPromoCode();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
