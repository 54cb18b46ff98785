/*
 * Handles the two choices in the photo select dialog. Kind 0 calls the replace-by-gallery listener
 * and any other kind calls the replace-by-camera listener, each only when set. Either way the
 * dialog is then dismissed, so it closes even when no listener is registered.
 */
package com.zalrolix.ucd.view;

import android.view.View;

import com.zalrolix.ucd.fragment.FragmentCallback;

public final class PhotoSelectDialogClickListener implements View.OnClickListener {
    public final PhotoSelectDialog dialog;
    public final int kind;

    public PhotoSelectDialogClickListener(PhotoSelectDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    PhotoSelectDialog dialog = this.dialog;
                    // The listener is read from the dialog at click time, so one assigned after
                    // this click listener was built is still used.
                    FragmentCallback listener = dialog.onReplaceByGalleryListener;
                    if (listener != null) {
                        listener.invoke();
                    }
                    // Dismissal comes after the listener call, so the listener runs while the
                    // dialog is still showing.
                    dialog.dismiss();
                    break;
                }
            default:
                {
                    PhotoSelectDialog dialog = this.dialog;
                    FragmentCallback listener = dialog.onReplaceByCameraListener;
                    if (listener != null) {
                        listener.invoke();
                    }
                    dialog.dismiss();
                    break;
                }
        }
    }
}
