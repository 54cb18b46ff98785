package com.zalrolix.utils

/**
 * The extra parameters every cart price request sends: the UTM data the app keeps for the
 * process (set at start from callback), read by the cart and checkout view models. Each read
 * takes the callback's current data when it has any, so a campaign link taken in after the start
 * reaches the next cart request.
 */
object CartParamsHelper {
    @JvmStatic
    var callback: CartParamsCallBack? = null

    @JvmStatic
    val utmData = UtmData()
        get() {
            callback?.getUtmData()?.takeIf { it.utm != null || it.initiateCampaign != null }?.let {
                field.utm = it.utm
                field.initiateCampaign = it.initiateCampaign
            }
            return field
        }
}
