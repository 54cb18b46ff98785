package com.zalrolix.screens.mydeals.upsell

/** The fields every my-deals tracking event carries: where the current upsell flow came from. */
object MDUpsellTrackingSource {

    /** A new map each call: upsell_source, upsell_workflow and upsell_entrance of the current flow. */
    @JvmStatic
    fun getMyDealsSDKTrackingParams(): HashMap<String, Any> =
        HashMap<String, Any>(getUpsellSource(MDUpsellManager.getInstance().getUpsellFrom()))
}
