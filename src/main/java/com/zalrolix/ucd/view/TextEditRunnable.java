/*
 * Runnable that performs one of four text editor actions chosen by classId. Id 0 shows the editing
 * layout, 1 clicks the done text, 2 selects all text, and any other id focuses the editor through
 * UCDEditTextView.focusEditor.
 */
package com.zalrolix.ucd.view;

import android.view.View;

import com.zalrolix.mydeaslib.databinding.ViewUcdTextEditBinding;
import com.zalrolix.ucd.utils.UCDUtilsKt;

public final class TextEditRunnable implements Runnable {
    // Selects which text editor action runs
    public final int classId;
    public final UCDEditTextView editTextView;

    public TextEditRunnable(UCDEditTextView editTextView, int classId) {
        this.classId = classId;
        this.editTextView = editTextView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                ViewUcdTextEditBinding viewUcdTextEditBinding = this.editTextView.binding;
                viewUcdTextEditBinding.bgLayout.setVisibility(View.VISIBLE);
                viewUcdTextEditBinding.bottomLayout.setVisibility(View.VISIBLE);
                // The fixed group is shown for non-universal products and for universal MD
                // products; only a universal product that is not MD hides it.
                viewUcdTextEditBinding.fixedGroup.setVisibility((!UCDUtilsKt.isUniversalProduct(this.editTextView.product) || UCDUtilsKt.isUniversalMdProduct(this.editTextView.product)) ? View.VISIBLE : View.GONE);
                this.editTextView.setToolsVisible(true);
                // The keyboard done button is hidden while the tool layout is shown.
                viewUcdTextEditBinding.keyboardDone.setVisibility(View.GONE);
                return;
            case 1:
                this.editTextView.binding.doneText.performClick();
                return;
            case 2:
                this.editTextView.binding.textEdit.selectAll();
                return;
            default:
                UCDEditTextView.focusEditor(this.editTextView);
                return;
        }
    }
}
