/*
 * Handles dismissal of a promo overlay: it clears the controller's showing flag, resumes home-page
 * auto-scroll when the host is a StartActivity, reports the hidden state, and then sends analytics
 * picked by customer type.
 */
package com.alnoro.jallator.utilities.networking;

import android.app.Activity;
import android.content.DialogInterface;

import com.alnoro.jallator.helper.AmplitudeValueHelper;
import com.alnoro.jallator.workflow.pages.home.HomeFragment;
import com.alnoro.jallator.workflow.pages.home.StartActivity;
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager;

public final class PromoOverlayDismissListener implements DialogInterface.OnDismissListener {
    public final PromoOverlayController controller;
    public final Activity activity;

    public PromoOverlayDismissListener(PromoOverlayController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        this.controller.isShowing = false;
        if (this.activity instanceof StartActivity) {
            HomeFragment homeFragment = ((StartActivity) this.activity).homeFragment;
            // The home fragment can still be null on a StartActivity, and then auto-scroll is
            // simply not restarted.
            if (homeFragment != null) {
                homeFragment.restartAutoScroll();
            }
        }
        this.controller.updatePoState(false);
        // Order matters: first launch plus new customer is tested before new customer alone. For
        // example, isFirstLaunch true with isNewCustomer false falls to the returning-user branch
        // and sends no local event.
        if (this.controller.isFirstLaunch() && this.controller.isNewCustomer()) {
            LocalEventManager.INSTANCE.sendEventWithoutData("action_show_mcrib");
            AmplitudeValueHelper.firstLaunchOverlayHidden(this.controller.getPoDesc());
        } else if (this.controller.isNewCustomer()) {
            LocalEventManager.INSTANCE.sendEventWithoutData("action_show_mcrib");
            AmplitudeValueHelper.newUserOverlayHidden(this.controller.getPoDesc());
        } else {
            AmplitudeValueHelper.returningUserOverlayHidden(this.controller.getPoDesc());
        }
    }
}
