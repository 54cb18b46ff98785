/*
 * Click handler for the title's info button: it builds an overlay on the fragment's activity and
 * stores it in the fragment's overlayDialog, so that onConfigurationChanged can re-lay it out. It
 * then makes the overlay cancelable and shows it.
 */
package com.zalrolix.views;

import android.view.View;

import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;

class SizeAndCountPickerDialog$4 implements View.OnClickListener {
    public final SizeAndCountPickerDialog dialogFragment;

    public SizeAndCountPickerDialog$4(SizeAndCountPickerDialog sizeAndCountPickerDialog) {
        this.dialogFragment = sizeAndCountPickerDialog;
    }

    @Override
    public final void onClick(View view) {
        SizeAndCountPickerDialog sizeAndCountPickerDialog = this.dialogFragment;
        SizeAndCountPickerDialog$4$1 overlay = new SizeAndCountPickerDialog$4$1(this, sizeAndCountPickerDialog.getActivity());
        // Each click replaces the stored overlay, so only the latest one is re-laid out on
        // rotation.
        sizeAndCountPickerDialog.overlayDialog = overlay;
        overlay.setCancelable(true);
        sizeAndCountPickerDialog.overlayDialog.show();
        // The analytics event is sent only when multiCallback is set.
        if (sizeAndCountPickerDialog.multiCallback != null) {
            AmplitudeEventHelper.sendAmplitudeEvent("Tee.sizeguide.displayed");
        }
    }
}
