package com.zalrolix.screens.mydeals.upsell.holidaycard;

import android.content.DialogInterface;

/**
 * Confirm button of a dialog. The dialog is dismissed before the fragment acts on the
 * confirmation.
 */
class MDPersonalizeFragment$13 implements DialogInterface.OnClickListener {
    public final MDPersonalizeFragment fragment;

    public MDPersonalizeFragment$13(MDPersonalizeFragment mDPersonalizeFragment) {
        this.fragment = mDPersonalizeFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.fragment.onDialogConfirmed(true);
    }
}
