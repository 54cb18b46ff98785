/*
 * Zero-argument callback that runs one of several text editor actions chosen by classId. Id 0
 * returns the resolved text, ids 1 and 2 commit the text and then close, and any other id closes
 * without committing. Every closing path also hides the soft keyboard from the edit field.
 */
package com.zalrolix.ucd.view;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EditTextCallback implements Function0 {
    // Selects which editor callback runs
    public final int classId;
    public final UCDEditTextView editTextView;

    public EditTextCallback(UCDEditTextView editTextView, int classId) {
        this.classId = classId;
        this.editTextView = editTextView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        UCDEditTextView editTextView = this.editTextView;
        switch (this.classId) {
            case 0:
                // Returns whatever resolveText yields rather than Unit, so callers of id 0 receive
                // a value.
                return UCDEditTextView.resolveText(editTextView);
            case 1:
                Function1 onCommit = editTextView.onCommit;
                // The commit callback is optional; when it is null, the editor still closes and
                // the keyboard is still hidden.
                if (onCommit != null) {
                    onCommit.invoke(editTextView.text);
                }
                editTextView.closeEditor();
                DeviceUtil.hideSoftKeyboard(editTextView.getContext(), editTextView.binding.textEdit);
                return Unit.INSTANCE;
            case 2:
                Function1 onCommitFromKeyboard = editTextView.onCommit;
                if (onCommitFromKeyboard != null) {
                    onCommitFromKeyboard.invoke(editTextView.text);
                }
                editTextView.closeEditor();
                DeviceUtil.hideSoftKeyboard(editTextView.getContext(), editTextView.binding.textEdit);
                return Unit.INSTANCE;
            default:
                // Closing comes before onClose here, which is the reverse of the commit paths,
                // where the callback runs first.
                editTextView.closeEditor();
                Function0 onClose = editTextView.onClose;
                if (onClose != null) {
                    onClose.invoke();
                }
                DeviceUtil.hideSoftKeyboard(editTextView.getContext(), editTextView.binding.textEdit);
                return Unit.INSTANCE;
        }
    }
}
