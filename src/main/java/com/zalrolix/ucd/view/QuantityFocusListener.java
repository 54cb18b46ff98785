package com.zalrolix.ucd.view;

import android.view.View;

/**
 * Focus listener on the quantity input field.
 */
public final class QuantityFocusListener implements View.OnFocusChangeListener {
    public final UucdQuantityLayout layout;

    public QuantityFocusListener(UucdQuantityLayout uucdQuantityLayout) {
        this.layout = uucdQuantityLayout;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int stable = UucdQuantityLayout.$stable;
        // Apply the typed quantity once the input loses focus.
        if (!hasFocus) {
            UucdQuantityLayout uucdQuantityLayout = this.layout;
            // The second argument is always 0L. Gaining focus triggers nothing.
            uucdQuantityLayout.applyQuantity(uucdQuantityLayout.getCurrentQuantity(), 0L);
        }
    }
}
