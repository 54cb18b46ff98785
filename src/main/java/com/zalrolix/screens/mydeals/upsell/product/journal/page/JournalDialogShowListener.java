package com.zalrolix.screens.mydeals.upsell.product.journal.page;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.zalrolix.photoart.R;

/** Colors the buttons of the journal page's dialog once it is shown. */
class JournalDialogShowListener implements DialogInterface.OnShowListener {
    public final JournalFragment fragment;
    public final AlertDialog dialog;
    public final int kind;

    JournalDialogShowListener(JournalFragment fragment, AlertDialog dialog, int kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        int color = fragment.getResources().getColor(R.color.colorPrimary);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
    }
}
