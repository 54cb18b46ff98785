/*
 * Observes a Boolean and shows or hides the activity's ZIP code row. True shows zipCodeLayout;
 * false clears zipCodeEdit and hides the layout.
 */
package com.alnoro.jallator.workflow.pages.payment;

import android.view.View;

import androidx.lifecycle.Observer;

public final class VisibilityObserver implements Observer {

    public final PaymentActivity activity;

    public VisibilityObserver(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    @Override
    public final void onChanged(Object value) {
        Boolean visible = (Boolean) value;
        if (visible.booleanValue()) {
            this.activity.zipCodeLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The text is cleared as well as hidden, so a hidden row holds no ZIP value.
        this.activity.zipCodeEdit.setText("");
        this.activity.zipCodeLayout.setVisibility(View.GONE);
    }
}
