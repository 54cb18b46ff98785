package com.zalrolix.myorders.orderdetail.reprint

import android.app.Activity
import com.zalrolix.order.Order
import com.zalrolix.utils.GreetingParam

/**
 * A reprint to start: the order, the greeting the help chat opens with when the reprint cannot go
 * on, and the option ids of the order's reprint entries to reprint.
 */
class ReprintParams(
    val order: Order,
    val greetingParam: GreetingParam,
    val items: Array<String?>?
)

/** The app side of a reprint: sends the reprint of the params' items. */
interface ReprintStarter : ReprintHelper.ReprintListener {
    fun startReprint(activity: Activity, params: ReprintParams)
}

/**
 * Starts the reprint through the app's listener (ReprintHelper.listener); nothing happens while
 * no listener that starts reprints is set.
 */
fun ReprintHelper.startReprint(activity: Activity, params: ReprintParams) {
    (listener as? ReprintStarter)?.startReprint(activity, params)
}
