/*
 * Handles the three buttons of a UCDPODialog. Each mode logs a debug line and then runs one
 * nullable callback from the dialog if it is set: the upgrade callback in mode 0, the continue
 * callback in mode 1, and the close callback in any other mode.
 */
package com.zalrolix.ucd.view;

import android.view.View;

import com.alnoro.wrenda.commonlibrary.tools.Log;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UCDPODialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final UCDPODialog dialog;

    public UCDPODialogButtonListener(UCDPODialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Log.d("UCDPODialog", "onOKClick");
                // The callback is fetched when the click happens, so a callback set after this
                // listener was created is still used.
                Function0<Unit> okCallback = this.dialog.getOnUpgradeClick();
                if (okCallback != null) {
                    okCallback.invoke();
                    return;
                }
                return;
            case 1:
                Log.d("UCDPODialog", "onNoThanksClick");
                // The log text says "no thanks" but the callback run is getOnContinueClick.
                Function0<Unit> noThanksCallback = this.dialog.getOnContinueClick();
                if (noThanksCallback != null) {
                    noThanksCallback.invoke();
                    return;
                }
                return;
            default:
                // The default branch handles the close button, so any mode other than 0 or 1
                // closes the dialog.
                Log.d("UCDPODialog", "onCloseClick");
                Function0<Unit> closeCallback = this.dialog.getOnCloseClick();
                if (closeCallback != null) {
                    closeCallback.invoke();
                    return;
                }
                return;
        }
    }
}
