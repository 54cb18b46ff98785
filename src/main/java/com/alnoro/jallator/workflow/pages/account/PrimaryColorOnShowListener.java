/*
 * Show listener that tints a dialog's positive button with the primary color, resolved through the
 * application instance so it does not depend on a fragment or activity context.
 */
package com.alnoro.jallator.workflow.pages.account;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.alnoro.jallator.PurpleRainApp;
import com.zalrolix.photoart.R;

public final class PrimaryColorOnShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public PrimaryColorOnShowListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface di) {
        boolean bool = ChangePasswordFragment.changingUserInfo;
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(PurpleRainApp.getLastInstance().getColor(R.color.colorPrimary));
    }
}
