/*
 * Positive-button handler that reads "count" and "size" from the fragment's arguments, passes them
 * to resultListener when one is set, then dismisses. The values come from the bundle at click
 * time, not from the pickers directly.
 */
package com.zalrolix.views;

import android.content.DialogInterface;

class SizeAndCountPickerDialog$1 implements DialogInterface.OnClickListener {
    public final SizeAndCountPickerDialog dialogFragment;

    public SizeAndCountPickerDialog$1(SizeAndCountPickerDialog sizeAndCountPickerDialog) {
        this.dialogFragment = sizeAndCountPickerDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SizeAndCountPickerDialog sizeAndCountPickerDialog = this.dialogFragment;
        int count = sizeAndCountPickerDialog.getArguments().getInt("count");
        String string = sizeAndCountPickerDialog.getArguments().getString("size");
        SizeAndCountPickerDialog.ResultListener resultListener = sizeAndCountPickerDialog.resultListener;
        // Without a listener the click only dismisses the dialog.
        if (resultListener != null) {
            resultListener.onResult(count, string);
        }
        dialogInterface.dismiss();
    }
}
