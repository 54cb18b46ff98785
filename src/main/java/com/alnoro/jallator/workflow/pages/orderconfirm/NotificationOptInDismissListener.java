/*
 * Click handler for the buttons of the push notification opt-in dialog; each click closes the
 * dialog the listener was built with.
 */
package com.alnoro.jallator.workflow.pages.orderconfirm;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.zalrolix.views.dialog.NotificationOptInPODialog;

public final class NotificationOptInDismissListener implements View.OnClickListener {
    public final int actionType;

    public final NotificationOptInPODialog dialog;

    public NotificationOptInDismissListener(NotificationOptInPODialog dialog, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        AppCompatDialog dialog = this.dialog;
        // Both branches dismiss the dialog, so a click has the same effect whatever actionType
        // holds.
        if (actionType != 0) {
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
