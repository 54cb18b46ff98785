package com.alnoro.jallator.utilities.networking;

import android.text.TextUtils;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.DeepLinkController;
import com.alnoro.jallator.info.Price;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.mc.McUtils;

/**
 * Manages promo code lifecycle and application state.
 * Handles priority-based promo code application and state management.
 */
public class PromoCodeStrategy {
    // Records the last applied promo code source
    public boolean notificationApplied = false;
    public boolean deepLinkApplied = false;
    public boolean overlayApplied = false;

    /**
     * Applies promo codes based on priority rules.
     * Priority order:
     * 1. Promo code already in the cart, unless it is a pickup promo code (highest priority)
     * 2. Deep link promo
     * 3. Notification promo
     * 4. Overlay promo
     */
    public final void applyPromoCodes() {
        // A non-pickup promo code in the cart blocks the other promos
        boolean hasPromoCode = !TextUtils.isEmpty(Cart.getInstance().getPromoCode());
        // A pickup promo code in the cart does not block deep link, notification or overlay
        // promos.
        final boolean hasAnotherPromoCode = hasPromoCode && !Price.isPickupPromoCode(Cart.getInstance().getPromoCode());
        // Apply deep link promo
        if (!deepLinkApplied && !hasAnotherPromoCode && DeepLinkController.sharedController().hasValidPromoCode()) {
            Cart.getInstance().setDeepLinkPromoCode(DeepLinkController.sharedController().getPromoCode());
        } else {
            // Each run clears the code of any source that is not chosen, so a code left over from
            // an earlier run does not stay in the cart.
            Cart.getInstance().setDeepLinkPromoCode("");
        }
        // Sync with deep link controller
        DeepLinkController.sharedController().deepLinkPromoCode = Cart.getInstance().deepLinkPromoCode;
        final boolean hasDeepLinkPromoCode = !TextUtils.isEmpty(DeepLinkController.sharedController().deepLinkPromoCode);
        // Apply notification promo
        if (!notificationApplied && !hasAnotherPromoCode && !hasDeepLinkPromoCode && NotificationPromoManager.sharedController().hasPendingPromo()) {
            Cart.getInstance().setNotificationPromoCode(NotificationPromoManager.sharedController().promoBody);
            NotificationPromoManager.sharedController().appliedCode = NotificationPromoManager.sharedController().promoBody;
        } else {
            Cart.getInstance().setNotificationPromoCode("");
        }
        // appliedCode stays set once a notification promo has been applied. It keeps blocking the
        // overlay even when this run cleared the cart's notification code.
        final boolean hasNotificationPromoCode = (NotificationPromoManager.sharedController().appliedCode != null && NotificationPromoManager.sharedController().appliedCode.length() > 0);

        final boolean isFromMCProgram = DeepLinkController.sharedController().isFromMCProgram();
        final boolean isFromMDProgram = DeepLinkController.sharedController().isFromMDProgram();
        // No overlay promo when coming from the drawer or a matching MC upsell
        MDUpsellFrom upsellFrom = UpsellManager.getInstance().getUpsellFrom();
        // Returning here skips the overlay only. The deep link and notification codes set above
        // stay in place.
        if (upsellFrom != null && (MDUpsellFrom.isFromDrawer(upsellFrom)
                || McUtils.getInstance().isMatchedFrom(upsellFrom, McUtils.getInstance().upsellFrom))) {
            Cart.getInstance().setPromoOverlayCode("");
            return;
        }
        // Apply overlay promo (lowest priority)
        if (!overlayApplied && !hasAnotherPromoCode && !hasDeepLinkPromoCode && !hasNotificationPromoCode) {
            if (PromoOverlayController.getInstance().shouldShowPromo() && !PromoOverlayController.hasAppliedPromoOverlay() &&
                    !PromoOverlayController.sessionSuppressed && !isFromMCProgram && !isFromMDProgram) {
                Cart.getInstance().setPromoOverlayCode(PromoOverlayController.getInstance().getPromoCode());
            } else {
                // reset overlay promo code if condition is not met
                Cart.getInstance().setPromoOverlayCode("");
            }
        } else {
            Cart.getInstance().setPromoOverlayCode("");
        }
    }

    /**
     * Handles the result of a promo code application
     *
     * @param errorCode The error code
     * @param promoType The type of promo that was applied
     * @return 0 if handled, 1 or 2 if the promo type is not known
     */
    public final int handlePromoResult(int errorCode, String promoType) {
        // Error codes 5 and 50 mark the promo of this type as used
        if (5 == errorCode || 50 == errorCode) {
            if (promoType.equalsIgnoreCase("deeplink")) {
                DeepLinkController controller = DeepLinkController.sharedController();
                controller.currentPromo = null;
                PersistData.instance().remove(DeepLinkController.PERSIST_KEY_DEEP_LINK);
                for (int index = 0; index < controller.deepLinkItems.size(); index++) {
                    ((DeepLinkController.DeepLinkItem) controller.deepLinkItems.get(index)).consumed = true;
                }
                DeepLinkController.sharedController().save();
                return 0;
            } else if (promoType.equalsIgnoreCase("notification_promocode")) {
                NotificationPromoManager.sharedController().promoApplied = true;
                NotificationPromoManager.sharedController().save();
                return 0;
            } else if (promoType.equalsIgnoreCase("overlay")) {
                PromoOverlayController.getInstance().setHasAppliedPromoOverlay(true);
                PromoOverlayController.sessionSuppressed = true;
                return 0;
            }
            return 2;
        }
        // Error code 44 disables the promo code in the cart
        else if (44 == errorCode) {
            PersistData.instance().putBoolean("cart_is_sss_promo_code_disabled", true);
            return 0;
        }
        else if (promoType.equalsIgnoreCase("deeplink")) {
            Cart.getInstance().setDeepLinkPromoCode("");
            deepLinkApplied = true;
            overlayApplied = false;
            notificationApplied = false;
            return 0;
        }
        else if (promoType.equalsIgnoreCase("notification_promocode")) {
            Cart.getInstance().setNotificationPromoCode("");
            deepLinkApplied = false;
            overlayApplied = false;
            notificationApplied = true;
            return 0;
        }
        else if (promoType.equalsIgnoreCase("overlay")) {
            Cart.getInstance().setPromoOverlayCode("");
            deepLinkApplied = false;
            overlayApplied = true;
            notificationApplied = false;
            return 0;
        }

        // Unknown promo type with an error code other than 5, 50 or 44: nothing is changed.
        return 1;
    }
}
