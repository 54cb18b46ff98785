/*
 * Forwards promo readiness to PromoOverlayController so that it shows the overlay after a delay. A
 * plain Activity is forwarded only when it is non-null, while a BaseActivity is passed on even if
 * it is null.
 */
package com.alnoro.jallator.workflow.pages.home

import android.app.Activity
import com.alnoro.jallator.utilities.networking.PromoOverlayController
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.zalrolix.common.PromoShowListener

class HomePromoShowListener : PromoShowListener {
    override fun onActivityReady(activity: Activity?) {
        if(activity !=null)
            PromoOverlayController.getInstance().showPromoOverlayDelayed(activity);
    }

    override fun onBaseActivityReady(activity: BaseActivity?) {
        PromoOverlayController.getInstance().showPromoOverlayDelayed(activity);
    }
}
