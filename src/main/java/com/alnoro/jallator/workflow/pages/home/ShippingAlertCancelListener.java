/*
 * When the alert dialog is cancelled, finishes the NotificationAlert screen with zero transition
 * animations, and tracks a dismissal only for the ShipConfirmation reason.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.content.DialogInterface;

import com.zalrolix.exp.ActivityUtils;
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils;

public final class ShippingAlertCancelListener implements DialogInterface.OnCancelListener {

    private final NotificationAlert alert;
    private final String reason;

    public ShippingAlertCancelListener(NotificationAlert alert, String reason) {
        this.alert = alert;
        this.reason = reason;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        alert.finish();
        ActivityUtils.overrideTransitionOpen(alert, 0, 0);
        // Calling equals on the literal means a null reason simply skips tracking.
        if ("ShipConfirmation".equals(reason)) {
            McTrackingUtils.ampTrackShippingAlertDismissed();
        }
    }
}
