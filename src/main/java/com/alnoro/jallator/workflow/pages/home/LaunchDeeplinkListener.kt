/*
 * Receives the launch deep-link dispatcher's outcome for the start activity. A pending link is
 * only stored on the activity. Having no link and receiving a link both set the auto-login flag
 * and send the promo-overlay broadcast. A received link is first handed to the deep-link
 * controller, and the email-token login check follows.
 */
package com.alnoro.jallator.workflow.pages.home

import com.alnoro.jallator.DeepLinkController
import com.alnoro.jallator.utilities.networking.PromoOverlayController
import com.alnoro.wrenda.commonlibrary.tools.deeplink.DEEPLINK_FROM
import com.alnoro.wrenda.commonlibrary.tools.deeplink.LaunchDeeplinkDispatcher

class LaunchDeeplinkListener(val activity: StartActivity) : LaunchDeeplinkDispatcher.Listener {
    override fun onDeeplinkPending(deeplinkString: String?) {
        activity.pendingDeeplink = deeplinkString
    }

    override fun onNoDeeplink() {
        StartActivity.isAutoLoginPending = true
        PromoOverlayController.getInstance()
        PromoOverlayController.sendShowPOBroadcast()
    }

    override fun onDeeplinkReceived(deeplinkString: String?, deeplinkFrom: DEEPLINK_FROM?) {
        DeepLinkController.sharedController().handleDeepLink(activity, deeplinkString, deeplinkFrom, false)
        StartActivity.isAutoLoginPending = true
        PromoOverlayController.getInstance()
        PromoOverlayController.sendShowPOBroadcast()
        activity.checkEmailTokenLogin()
    }

}
