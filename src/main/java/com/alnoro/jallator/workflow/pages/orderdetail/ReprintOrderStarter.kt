package com.alnoro.jallator.workflow.pages.orderdetail

import android.app.Activity
import com.alnoro.jallator.tools.SelfServiceUtil
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.zalrolix.myorders.orderdetail.reprint.ReprintHelper
import com.zalrolix.myorders.orderdetail.reprint.ReprintParams
import com.zalrolix.myorders.orderdetail.reprint.ReprintStarter

/**
 * The app's reprint starter, registered on ReprintHelper at start: sends the reprint of the
 * chosen entries to the order's own address; without entries the help chat opens with the
 * params' greeting instead. Only pages that can show the progress (BaseActivity) start one.
 */
object ReprintOrderStarter : ReprintStarter {
    override fun startReprint(activity: Activity, params: ReprintParams) {
        val selected = params.items?.filterNotNull()?.filter { it.isNotEmpty() }.orEmpty()
        val orderId = params.order.orderId
        if (activity !is BaseActivity) {
            return
        }
        if (selected.isEmpty()) {
            SelfServiceUtil.showHelpChat(activity, orderId, params.greetingParam)
            return
        }
        SelfServiceUtil.instance.reprintOrder(activity, orderId, selected.toTypedArray(), params.order.addressId)
    }
}
