/*
 * Dialog button handler that closes the dialog and then simulates a tap on the activity's
 * add-other-canvas button, so that button's own click handler does the work.
 */
package com.alnoro.jallator.workflow.pages.orderconfirm;

import android.content.DialogInterface;

import com.zalrolix.photoart.R;

public final class AddOtherCanvasDialogClickListener implements DialogInterface.OnClickListener {

    public final OrderConfirmActivity activity;

    public AddOtherCanvasDialogClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OrderConfirmActivity activity = this.activity;
        dialog.dismiss();
        // performClick runs the button's listener synchronously, after the dialog has already been
        // dismissed.
        activity.findViewById(R.id.btn_add_other_canvas).performClick();
    }
}
