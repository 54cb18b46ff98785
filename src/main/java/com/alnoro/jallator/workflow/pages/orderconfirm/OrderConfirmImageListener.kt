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
     * Hands the loaded bitmap to the activity with this listener's model; the bitmap may be null.
     */
    override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
        activity.showMcActivityImage(bitmap, model)
    }
}
