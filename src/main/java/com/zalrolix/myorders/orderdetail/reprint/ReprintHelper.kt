package com.zalrolix.myorders.orderdetail.reprint

/** Where the order pages reach the app for reprints; the app sets listener at start. */
object ReprintHelper {
    interface ReprintListener

    @JvmStatic
    var listener: ReprintListener? = null
}
