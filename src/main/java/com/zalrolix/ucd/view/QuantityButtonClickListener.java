/*
 * Routes clicks from the quantity controls to a UucdQuantityLayout by mode. Mode 0 calls
 * changeQuantity(false), mode 1 calls changeQuantity(true), and every other mode calls the static
 * onQuantityInputClick with the layout.
 */
package com.zalrolix.ucd.view;

import android.view.View;

public final class QuantityButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final UucdQuantityLayout layout;

    public QuantityButtonClickListener(UucdQuantityLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.layout.changeQuantity(false);
                return;
            case 1:
                this.layout.changeQuantity(true);
                return;
            default:
                // Because this is the default branch, any mode other than 0 or 1 opens the input
                // path.
                UucdQuantityLayout.onQuantityInputClick(this.layout);
                return;
        }
    }
}
