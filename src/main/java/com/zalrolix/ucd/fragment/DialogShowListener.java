/*
 * Recolours the positive button of an AlertDialog when the dialog is shown, using the primary
 * colour from the current activity's resources. Both actionId branches do the same.
 */
package com.zalrolix.ucd.fragment;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.zalrolix.photoart.R;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int actionId;
    public final AlertDialog dialog;

    public DialogShowListener(AlertDialog alertDialog, int actionId) {
        this.actionId = actionId;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.actionId) {
            case 0:
                // -1 is DialogInterface.BUTTON_POSITIVE. An AlertDialog's buttons exist only once
                // it is shown, which is why this runs in onShow. The colour lookup needs
                // AppInfo.getThisActivity to return an activity.
                this.dialog.getButton(-1).setTextColor(AppInfo.getThisActivity().getResources().getColor(R.color.colorPrimary, null));
                return;
            default:
                this.dialog.getButton(-1).setTextColor(AppInfo.getThisActivity().getResources().getColor(R.color.colorPrimary, null));
                return;
        }
    }
}
