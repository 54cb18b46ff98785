/*
 * Negative-button handler: it only closes the dialog, so nothing is reported.
 */
package com.zalrolix.views;

import android.content.DialogInterface;

class SizeAndCountPickerDialog$2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
