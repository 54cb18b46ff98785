/*
 * Stores a compound button's checked state in the static Cart.rememberSwitchValue each time it
 * changes.
 */
package com.alnoro.jallator.workflow.pages.payment;

import android.widget.CompoundButton;

import com.alnoro.jallator.Cart;

public final class CartOptionCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    public CartOptionCheckListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButtonCompat, boolean isChecked) {
        // Both branches write isChecked to the same field, so the result is the same for mode 0
        // and any other mode.
        switch (this.mode) {
            case 0:
                Cart.rememberSwitchValue = isChecked;
                return;
            default:
                Cart.rememberSwitchValue = isChecked;
                return;
        }
    }
}
