/*
 * Checks deep links against the current activity model from McUtils. isDeepLinkAllowed decides
 * whether one deep-link item may open, using marker substrings in its URL and free-magnet
 * eligibility from Account. shouldBlockMcDeeplink decides whether a pending deep-link overlay or
 * promo code should block the Mc deep link. Neither function keeps state; each call reads
 * DeepLinkController, PromoOverlayController and NotificationPromoManager afresh.
 */
package com.alnoro.jallator

import com.alnoro.jallator.info.Account
import com.alnoro.jallator.utilities.networking.NotificationPromoManager
import com.alnoro.jallator.utilities.networking.PromoOverlayController
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.screens.mydeals.upsell.mc.McUtils

object DeepLinkChecker {
    @JvmStatic
    fun isDeepLinkAllowed(item: DeepLinkController.DeepLinkItem): Boolean {
        val fpaDealsInfo = McUtils.getInstance().getActivityModel()
        val overLayUrl = item.url
        // A URL equal to the model's deep-link URL is allowed before any other test. This includes
        // the case where both are null, so a null item URL still passes when the model exists and
        // has no URL.
        if (fpaDealsInfo != null && fpaDealsInfo.getDeepLinkUrl() == overLayUrl
        ) {
            return true
        }
        if (overLayUrl.isNullOrEmpty()) return false

        if (overLayUrl.contains("magnet_3x4gl-pcu_deeplink3"))
            return Account.hasFreeFreeMagnet()

        // Both magnet markers share one rule. Type "pb" needs the Mc pb free magnet and "pt" needs
        // the Mc pt free magnet; any other type is refused.
        if (overLayUrl.contains("magnet_3x4gl-pcu_deeplink4") || overLayUrl.contains("magnet_4x6g-pcu_deeplink4")
        ) {
            if ("pb" == item.type && Account.hasMcPbFreeFreeMagnet() ||
                "pt" == item.type && Account.hasMcPtFreeFreeMagnet()
            )
                return true

            return false
        }
        // URLs with none of the markers are allowed.
        return true
    }

    @JvmStatic
    fun shouldBlockMcDeeplink(): Boolean {
        // With no activity model there is nothing to block.
        val fpaDealsInfo= McUtils.getInstance().getActivityModel()?:return false
        val promoOverlayController = PromoOverlayController.getInstance()
        if (!DeepLinkController.sharedController().shouldOverride()) {
            return false
        }
        Log.i("MCPoBlock", "isFirstPoBlock shouldOverride true")
        val hasDeeplinkOverlay = DeepLinkController.sharedController().hasOverlayUrlFromDeeplink()
        Log.i("MCPoBlock", "isFirstPoBlock hasOverlayUrlFromDeeplink: $hasDeeplinkOverlay")
        // Blocking is considered only while something is still pending and the promo overlay is
        // not on screen. That is either a deep-link overlay not yet handled, or a promo code or
        // pending notification promo not yet applied.
        if (hasDeeplinkOverlay && !DeepLinkController.sharedController()
                .isOverlayHandled() && !promoOverlayController.isShowing
        ) {
            Log.i("MCPoBlock", "isFirstPoBlock shouldOverride Deeplink return true")
        } else if ((DeepLinkController.sharedController().hasPromoCode() || NotificationPromoManager.sharedController()
                .hasPendingPromo()) && !DeepLinkController.sharedController()
                .isPromoCodeApplied() && !promoOverlayController.isShowing
        ) {
            Log.i("MCPoBlock", "isFirstPoBlock shouldOverride PromoCode return true")
        } else return false
        Log.i("MCPoBlock", "needBlockMcDeeplink isFirstPoBlock true")
        // If the model's URL matches the controller's, this deep link is the one pending, so it is
        // not blocked. Otherwise the model's own blocked flag decides.
        if (fpaDealsInfo.getDeepLinkUrl() == DeepLinkController.sharedController()
                .getDeepLinkUrl()
        ) {
            Log.i("MCPoBlock", "needBlockMcDeeplink deepLinkUrl equals")
            return false
        }
        Log.i("MCPoBlock", "needBlockMcDeeplink " + fpaDealsInfo.isBlockedByDeeplink())
        return fpaDealsInfo.isBlockedByDeeplink()
    }
}
