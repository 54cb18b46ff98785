package com.zalrolix.ucd.view;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Shared editor callback. 0 resolves the text, 1 and 2 commit and then close, and any other value
 * closes without committing.
 */
public final class EditTextCallback implements Function0 {
    // Selects which editor callback runs
    public final int classId;
    public final UCDEditTextView editTextView;

    public EditTextCallback(UCDEditTextView uCDEditTextView, int classId) {
        this.classId = classId;
        this.editTextView = uCDEditTextView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        UCDEditTextView uCDEditTextView = this.editTextView;
        switch (i) {
            case 0:
                return UCDEditTextView.resolveText(uCDEditTextView);
            case 1:
                Function1 function1 = uCDEditTextView.onCommit;
                if (function1 != null) {
                    // The current text is committed before the editor closes. Without onCommit the
                    // editor still closes and the keyboard hides.
                    function1.invoke(uCDEditTextView.text);
                }
                uCDEditTextView.closeEditor();
                DeviceUtil.hideSoftKeyboard(uCDEditTextView.getContext(), uCDEditTextView.binding.textEdit);
                return Unit.INSTANCE;
            case 2:
                Function1 function12 = uCDEditTextView.onCommit;
                if (function12 != null) {
                    function12.invoke(uCDEditTextView.text);
                }
                uCDEditTextView.closeEditor();
                DeviceUtil.hideSoftKeyboard(uCDEditTextView.getContext(), uCDEditTextView.binding.textEdit);
                return Unit.INSTANCE;
            default:
                int i2 = UCDEditTextView.EDIT_FLAG;
                // Here the editor closes first and onClose runs afterward; no text is committed.
                uCDEditTextView.closeEditor();
                Function0 function0 = uCDEditTextView.onClose;
                if (function0 != null) {
                    function0.invoke();
                }
                DeviceUtil.hideSoftKeyboard(uCDEditTextView.getContext(), uCDEditTextView.binding.textEdit);
                return Unit.INSTANCE;
        }
    }
}
