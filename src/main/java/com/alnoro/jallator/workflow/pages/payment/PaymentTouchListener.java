/*
 * Package-private View.OnTouchListener in the payment package, with a final onTouch.
 */
package com.alnoro.jallator.workflow.pages.payment;

import android.view.MotionEvent;
import android.view.View;

class PaymentTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        throw null;
    }
}
