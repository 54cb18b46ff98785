/*
 * Tints the buttons of a shown AppCompat AlertDialog with the colorPrimary color of
 * MDUpsellActivity.
 */
package com.zalrolix.screens.mydeals.upsell.page;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.zalrolix.photoart.R;

public final class UpsellDialogColorListener implements DialogInterface.OnShowListener {
    public final int type;
    public final MDUpsellActivity activity;
    public final AlertDialog dialog;

    public UpsellDialogColorListener(MDUpsellActivity activity, AlertDialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface){

        // Type 0 tints the positive and negative buttons only. Any other type also tints the
        // neutral button, which is the reverse of the split used by
        // DialogColorOnShowListener.
        switch(type) {
            case 0:{
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                break;
            }
            default: {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            }
        }
    }
}
