/*
 * When the quantity input loses focus, this sends the layout's current quantity back into
 * applyQuantity, passing 0L as the second argument. Gaining focus does nothing.
 */
package com.zalrolix.ucd.view;

import android.view.View;

public final class QuantityFocusListener implements View.OnFocusChangeListener {
    public final UucdQuantityLayout layout;

    public QuantityFocusListener(UucdQuantityLayout layout) {
        this.layout = layout;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Apply the typed quantity once the input loses focus.
        if (!hasFocus) {
            // The value is read from the layout at the moment focus is lost, not stored when the
            // listener was created.
            this.layout.applyQuantity(this.layout.getCurrentQuantity(), 0L);
        }
    }
}
