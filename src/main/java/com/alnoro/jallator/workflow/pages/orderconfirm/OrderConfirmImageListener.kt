package com.alnoro.jallator.workflow.pages.orderconfirm

import android.graphics.Bitmap
import android.view.View
import com.zalrolix.imagelib.imageloader.FPSimpleImageLoadingListener
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel

internal class OrderConfirmImageListener(
    private val activity: OrderConfirmActivity,
    private val model: McActivityModel
) : FPSimpleImageLoadingListener() {

    /**
     * Hands the loaded bitmap to the activity's ad banner with this listener's model; a load that
     * gave no bitmap leaves the banner as it is.
     */
    override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
        if (bitmap != null) {
            activity.loadMcAdBanner(bitmap, model)
        }
    }
}
