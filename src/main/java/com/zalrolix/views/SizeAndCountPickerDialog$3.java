/*
 * Show listener that recolours the OK and Cancel button text with colorPrimary. It runs after the
 * dialog is shown because AlertDialog creates its buttons then, and getButton returns null before
 * that. Each button is null-checked, so a dialog with only one button set is still handled.
 */
package com.zalrolix.views;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.zalrolix.photoart.R;

class SizeAndCountPickerDialog$3 implements DialogInterface.OnShowListener {
    public final AlertDialog alertDialog;
    public final FragmentActivity activity;

    public SizeAndCountPickerDialog$3(AlertDialog alertDialog, FragmentActivity fragmentActivity) {
        this.alertDialog = alertDialog;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.alertDialog;
        // -1 is the positive button and -2, below, is the negative one.
        TextView positiveButton = alertDialog.getButton(-1);
        FragmentActivity fragmentActivity = this.activity;
        if (positiveButton != null) {
            positiveButton.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.colorPrimary));
        }
        TextView negativeButton = alertDialog.getButton(-2);
        if (negativeButton != null) {
            negativeButton.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.colorPrimary));
        }
    }
}
