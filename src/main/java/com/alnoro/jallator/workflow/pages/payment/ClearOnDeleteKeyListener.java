package com.alnoro.jallator.workflow.pages.payment;

import android.view.KeyEvent;
import android.view.View;

public final class ClearOnDeleteKeyListener implements View.OnKeyListener {

    public final PaymentActivity activity;

    public ClearOnDeleteKeyListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        PaymentActivity paymentActivity = this.activity;
        boolean z = false;
        // Action 0 is ACTION_DOWN and key 67 is KEYCODE_DEL; the first delete press clears the
        // whole ZIP field, then the listener removes itself.
        if (keyEvent.getAction() == 0 && i == 67) {
            paymentActivity.zipCodeEdit.setText("");
            paymentActivity.zipCodeEdit.setOnKeyListener((View.OnKeyListener) null);
            z = true;
        }
        return z;
    }
}
