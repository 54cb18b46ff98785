/*
 * Makes the keyboard's send action on the promo code field do what the apply button does, calling
 * applyPromoCode on the owning PromoCodeDialog.
 */
package com.alnoro.jallator.workflow.pages.payment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class PromoCodeEditorActionListener implements TextView.OnEditorActionListener {

    public final PromoCodeDialog dialog;

    public PromoCodeEditorActionListener(PromoCodeDialog promoCodeDialog) {
        this.dialog = promoCodeDialog;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only IME_ACTION_SEND applies the code and consumes the event; other actions get default
        // handling.
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            return false;
        }
        // applyPromoCode either sets or removes the code, depending on the dialog's hasPromoCode,
        // and then dismisses the dialog.
        this.dialog.applyPromoCode();
        return true;
    }
}
