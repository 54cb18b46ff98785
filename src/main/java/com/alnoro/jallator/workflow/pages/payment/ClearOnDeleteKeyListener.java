/*
 * Key listener for PaymentActivity's zipCodeEdit that turns a single delete press into a full
 * clear of the field.
 */
package com.alnoro.jallator.workflow.pages.payment;

import android.view.KeyEvent;
import android.view.View;

public final class ClearOnDeleteKeyListener implements View.OnKeyListener {

    public final PaymentActivity activity;

    public ClearOnDeleteKeyListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Key-up events and every other key return false, so the field handles them normally.
        boolean handled = false;
        // The first delete press clears the whole ZIP field, then the listener removes itself.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            this.activity.zipCodeEdit.setText("");
            // Once detached, later delete presses reach the field's default handling and erase one
            // character at a time.
            this.activity.zipCodeEdit.setOnKeyListener(null);
            // Returning true consumes this press, so the field does not also process it.
            handled = true;
        }
        return handled;
    }
}
