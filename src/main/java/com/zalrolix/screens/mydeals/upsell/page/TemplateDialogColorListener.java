/*
 * Tints the buttons of a shown AppCompat AlertDialog with the colorPrimary color of
 * MDUpsellTemplateActivity.
 */
package com.zalrolix.screens.mydeals.upsell.page;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.zalrolix.photoart.R;

public final class TemplateDialogColorListener implements DialogInterface.OnShowListener {
    public final int type;
    public final MDUpsellTemplateActivity activity;
    public final AlertDialog dialog;

    public TemplateDialogColorListener(MDUpsellTemplateActivity activity, AlertDialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface){

        // Type 0 tints the positive and negative buttons. Any other type also tints the neutral
        // button, so it should be used only with dialogs that have a neutral button.
        switch(this.type) {
            case 0: {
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
