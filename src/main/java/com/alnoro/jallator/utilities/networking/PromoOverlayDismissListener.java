package com.alnoro.jallator.utilities.networking;

import android.app.Activity;
import android.content.DialogInterface;

import com.alnoro.jallator.helper.AmplitudeValueHelper;
import com.alnoro.jallator.workflow.pages.home.HomeFragment;
import com.alnoro.jallator.workflow.pages.home.StartActivity;
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager;

/**
 * Dismiss handling for the promo overlay. It resets the showing state, resumes home auto-scroll
 * and sends the hidden event for the customer type.
 */
public final class PromoOverlayDismissListener implements DialogInterface.OnDismissListener {
    public final PromoOverlayController controller;
    public final Activity activity;

    public PromoOverlayDismissListener(PromoOverlayController promoOverlayController, Activity activity) {
        this.controller = promoOverlayController;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        PromoOverlayController promoOverlayController = this.controller;
        Activity activity = this.activity;
        promoOverlayController.isShowing = false;
        // Auto-scroll resumes only on StartActivity and only when its home fragment exists.
        if (activity instanceof StartActivity) {
            HomeFragment homeFragment = ((StartActivity) activity).homeFragment;
            if (homeFragment != null) {
                homeFragment.restartAutoScroll();
            }
        }
        promoOverlayController.updatePoState(false);
        // First launch combined with new customer is checked first, so those users get the
        // first-launch event and not the new-user one. Both new-customer paths send
        // action_show_mcrib. A first-launch customer who is not new falls through to the
        // returning-user event.
        if (promoOverlayController.isFirstLaunch() && promoOverlayController.isNewCustomer()) {
            LocalEventManager.INSTANCE.sendEventWithoutData("action_show_mcrib");
            AmplitudeValueHelper.firstLaunchOverlayHidden(promoOverlayController.getPoDesc());
        } else if (promoOverlayController.isNewCustomer()) {
            LocalEventManager.INSTANCE.sendEventWithoutData("action_show_mcrib");
            AmplitudeValueHelper.newUserOverlayHidden(promoOverlayController.getPoDesc());
        } else {
            AmplitudeValueHelper.returningUserOverlayHidden(promoOverlayController.getPoDesc());
        }
    }
}
