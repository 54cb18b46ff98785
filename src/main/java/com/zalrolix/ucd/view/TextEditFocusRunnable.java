/*
 * Runnable that prepares the text editor and, when the product shows text editing in a tab,
 * focuses the edit field, moves the cursor to the end and opens the soft keyboard.
 */
package com.zalrolix.ucd.view;

import android.content.Context;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.mydeaslib.databinding.ViewUcdTextEditBinding;
import com.zalrolix.ucd.utils.UCDUtilsKt;

public final class TextEditFocusRunnable implements Runnable {
    public final UCDEditTextView editTextView;
    public final Context context;

    public TextEditFocusRunnable(UCDEditTextView editTextView, Context context) {
        this.editTextView = editTextView;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // prepare runs for every product, even when the focus steps below are skipped.
        this.editTextView.prepare();
        ViewUcdTextEditBinding viewUcdTextEditBinding = this.editTextView.binding;
        if (UCDUtilsKt.showTextEditInTab(this.editTextView.product)) {
            KeyboardListenTextEditView keyboardListenTextEditView = viewUcdTextEditBinding.textEdit;
            keyboardListenTextEditView.requestFocus();
            CharSequence text = keyboardListenTextEditView.getText();
            // The selection goes to the text length, for example 5 for "Hello", or 0 when getText
            // is null, which puts the cursor after the last character.
            keyboardListenTextEditView.setSelection(text != null ? text.length() : 0);
            DeviceUtil.showSoftKeyboard(this.context, keyboardListenTextEditView);
        }
    }
}
