package com.alnoro.jallator.workflow.pages.payment;

import android.view.KeyEvent;
import android.widget.TextView;

public final class PromoCodeEditorActionListener implements TextView.OnEditorActionListener {

    public final PromoCodeDialog dialog;

    public PromoCodeEditorActionListener(PromoCodeDialog promoCodeDialog) {
        this.dialog = promoCodeDialog;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        PromoCodeDialog promoCodeDialog = this.dialog;
        // Only action 4 (IME_ACTION_SEND) applies the code and consumes the event; other actions
        // get default handling.
        if (i != 4) {
            return false;
        }
        promoCodeDialog.applyPromoCode();
        return true;
    }
}
