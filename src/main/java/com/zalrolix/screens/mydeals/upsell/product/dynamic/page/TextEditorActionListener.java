/*
 * Ends text editing in DynamicTextEditFragment on the Done editor action. It returns
 * false in every case, leaving the action unconsumed so the TextView still applies its own default
 * handling.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic.page;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class TextEditorActionListener implements TextView.OnEditorActionListener {
    public final DynamicTextEditFragment fragment;

    public TextEditorActionListener(DynamicTextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.fragment.finishEditing();
            return false;
        }
        return false;
    }
}
