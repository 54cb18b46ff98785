/*
 * When any dialog button is clicked, whatever its which value, finishes the NotificationAlert
 * screen with zero transition animations and tracks a dismissal only for ShipConfirmation.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.content.DialogInterface;

import com.zalrolix.exp.ActivityUtils;
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils;

public final class ShippingAlertClickListener implements DialogInterface.OnClickListener {

    private final NotificationAlert alert;
    private final String reason;

    public ShippingAlertClickListener(NotificationAlert alert, String reason) {
        this.alert = alert;
        this.reason = reason;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        alert.finish();
        ActivityUtils.overrideTransitionOpen(alert, 0, 0);
        // Calling equals on the literal means a null reason simply skips tracking.
        if ("ShipConfirmation".equals(reason)) {
            McTrackingUtils.ampTrackShippingAlertDismissed();
        }
    }
}
