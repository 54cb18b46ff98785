/*
 * Dialog show listener that tints the positive button of an AlertDialog with the primary color,
 * taken from a change-password fragment's resources.
 */
package com.alnoro.jallator.workflow.pages.account;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.zalrolix.photoart.R;

public final class ButtonColorOnShowListener implements DialogInterface.OnShowListener {
    public final int action;
    public final AlertDialog dialog;
    public final ChangePasswordFragment fragment;

    public ButtonColorOnShowListener(AlertDialog dialog, ChangePasswordFragment fragment, int action) {
        this.action = action;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface di) {
        // Every action value, including unknown ones, applies the same tint, so the action code
        // does not change the outcome here.
        switch (this.action) {
            case 0:
                // getButton is called in onShow because an AlertDialog's buttons exist only once
                // the dialog is shown; the fragment must still be attached for getResources to
                // succeed.
                this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.fragment.getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.fragment.getResources().getColor(R.color.colorPrimary));
                break;
            case 2:
                this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.fragment.getResources().getColor(R.color.colorPrimary));
                break;
            default:
                this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.fragment.getResources().getColor(R.color.colorPrimary));
        }
    }
}
