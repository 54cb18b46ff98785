package com.zalrolix.utils

/**
 * The extra parameters every cart price request sends: the UTM data the app keeps for the
 * process (set at start from callback), read by the cart and checkout view models.
 */
object CartParamsHelper {
    @JvmStatic
    var callback: CartParamsCallBack? = null

    @JvmStatic
    val utmData = UtmData()
}
