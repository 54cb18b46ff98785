package com.alnoro.wrenda.commonlibrary.tools.attribution

import com.alnoro.wrenda.commonlibrary.tools.deeplink.DeeplinkParams

/** The outcome of resolving an attribution link: a deeplink, or nothing to open. */
interface AttributionDeeplinkCallback {
    fun onDeeplink(deeplinkParams: DeeplinkParams)

    fun onFinish()
}
