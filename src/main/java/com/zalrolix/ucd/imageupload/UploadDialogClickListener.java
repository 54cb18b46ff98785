/*
 * Handles clicks on the upload progress dialog, and the kind given at construction picks the
 * action. A click can dismiss the dialog, toggle its details, ask to remove failed uploads, or
 * toggle details and hide the mask view. The removal branch counts photos whose uploadStatus is
 * negative and picks a singular or plural confirmation text from that count. It calls
 * removeFailedPhotos only when the user presses OK.
 */
package com.zalrolix.ucd.imageupload;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zalrolix.fplib.upload.imageupload.UploadPhoto;
import com.zalrolix.photoart.R;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class UploadDialogClickListener implements View.OnClickListener {
    public final UploadProgressDialog dialog;
    public final int kind;

    public UploadDialogClickListener(UploadProgressDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                break;
            case 1:
                this.dialog.toggleDetails();
                break;
            case 2:
                {
                    UploadProgressDialog dialog = this.dialog;
                    ArrayList photos = dialog.uploadPhotos;
                    int failedCount;
                    // An empty list gives a count of zero without entering the loop.
                    if (photos != null && photos.isEmpty()) {
                        failedCount = 0;
                    } else {
                        failedCount = 0;
                        for (UploadPhoto photo : (ArrayList<UploadPhoto>) photos) {
                            // A photo counts as failed when uploadStatus is below zero; the check
                            // after the increment catches the count wrapping past
                            // Integer.MAX_VALUE.
                            if (photo.uploadStatus < 0 && ++failedCount < 0) {
                                CollectionsKt.throwCountOverflow();
                            }
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(dialog.requireContext());
                    // Exactly one failed photo gets the single-item texts; zero, or two and more,
                    // get the "all" texts, so three failures show the plural prompt.
                    if (failedCount == 1) {
                        builder.setTitle(R.string.DLG_TITLE_UPLOADDELETE);
                        builder.setMessage(R.string.DLG_TXT_UPLOADDELETE);
                    } else {
                        builder.setTitle(R.string.DLG_TITLE_UPLOADDELETE_ALL);
                        builder.setMessage(R.string.DLG_TXT_UPLOADDELETE_ALL);
                    }
                    // Not cancelable, so back presses and outside touches leave it open; removal
                    // runs only from the OK button's listener.
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.ok, (d, which) -> dialog.removeFailedPhotos());
                    builder.create().show();
                    break;
                }
            default:
                {
                    UploadProgressDialog dialog = this.dialog;
                    dialog.toggleDetails();
                    View maskView = dialog.maskView;
                    // When the mask view is null, only the details toggle takes effect.
                    if (maskView != null) {
                        maskView.setVisibility(View.GONE);
                    }
                    break;
                }
        }
    }
}
