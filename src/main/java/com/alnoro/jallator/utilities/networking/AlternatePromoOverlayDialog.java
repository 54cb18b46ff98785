/*
 * Overlay dialog bound to a PromoOverlayController that loads the promo's alternate_url with the
 * promo query parameters added; closing it clears the controller's isShowing flag and tracks a
 * close.
 */
package com.alnoro.jallator.utilities.networking;

import android.app.Activity;

import com.alnoro.jallator.tools.OverlayDialog;

import org.json.JSONObject;

class AlternatePromoOverlayDialog extends OverlayDialog {
    public final PromoOverlayController controller;



    public AlternatePromoOverlayDialog(PromoOverlayController promoOverlayController, final Activity activity) {
        super(activity);
        controller = promoOverlayController;
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        controller.isShowing = false;
        OverlayDialog.trackOverLayInfo("close", null);
    }

    @Override
    public String getUrl() {
        JSONObject promoOverlayInfo = PromoOverlayController.getInstance().promoOverlayInfo;
        // A missing alternate_url or absent promo info gives null, which appendPromoParams returns
        // unchanged.
        String url = promoOverlayInfo != null ? promoOverlayInfo.optString("alternate_url", null) : null;

        return PromoOverlayController.appendPromoParams(url);
    }
}
