/*
 * Ends text editing in DynamicTextEditFragment when the editor action id equals 6. It returns
 * false in every case, leaving the action unconsumed so the TextView still applies its own default
 * handling.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic.page;

import android.view.KeyEvent;
import android.widget.TextView;

public final class TextEditorActionListener implements TextView.OnEditorActionListener {
    public final DynamicTextEditFragment fragment;

    public TextEditorActionListener(DynamicTextEditFragment dynamicTextEditFragment) {
        this.fragment = dynamicTextEditFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        DynamicTextEditFragment dynamicTextEditFragment = this.fragment;
        if (i == 6) {
            dynamicTextEditFragment.finishEditing();
            return false;
        }
        return false;
    }
}
