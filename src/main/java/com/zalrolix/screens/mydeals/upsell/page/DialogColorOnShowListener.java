/*
 * Tints the buttons of a shown AlertDialog with the colorPrimary color of MDUUCDActivity.
 */
package com.zalrolix.screens.mydeals.upsell.page;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zalrolix.photoart.R;

public final class DialogColorOnShowListener implements DialogInterface.OnShowListener {
    public final int type;
    public final AlertDialog dialog;
    public final MDUUCDActivity activity;
    public DialogColorOnShowListener(AlertDialog dialog, MDUUCDActivity activity, int type) {
        this.type = type;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Types 0 and 1 tint the positive, negative and neutral buttons, and other types tint only
        // positive and negative. This runs in onShow because getButton returns buttons only once
        // the dialog exists.
        switch(this.type) {
            case 0:
            case 1:{
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                break;
            }
            default: {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            }
        }
    }
}
