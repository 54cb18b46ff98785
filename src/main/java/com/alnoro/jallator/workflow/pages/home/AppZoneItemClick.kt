package com.alnoro.jallator.workflow.pages.home

import com.alnoro.jallator.tools.IntentUtils
import com.zalrolix.fp.commonbusiness.springboard.AppZoneDataHelper
import com.zalrolix.fp.commonbusiness.springboard.SpringBoardHelper

/**
 * The click of one app-zone entry of the drawer: opens that app's link in the outside browser
 * (the link HomeActionDispatcher opens for the ink entry when no upsell applies).
 */
class AppZoneItemClick(
    private val activity: StartActivity,
    private val appZoneType: AppZoneDataHelper.EAppZoneType
) : Function1<Any?, Any> {
    override fun invoke(arg: Any?): Any {
        IntentUtils.openOutBrowser(activity, SpringBoardHelper.getLink(appZoneType.appKey))
        return Unit
    }
}
