/*
 * Handles a dialog button: it closes the dialog, then asks the fragment to reset the card state,
 * passing true.
 */
package com.zalrolix.screens.mydeals.upsell.stationery;

import android.content.DialogInterface;

class MDStationeryPersonalizeFragment$14 implements DialogInterface.OnClickListener {
    public final MDStationeryPersonalizeFragment fragment;
    
    public MDStationeryPersonalizeFragment$14(final MDStationeryPersonalizeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // Dismissing first means the dialog is gone before the reset runs.
        dialogInterface.dismiss();
        this.fragment.resetCardState(true);
    }
}
