package com.alnoro.wrenda.commonlibrary.tools.attribution

import android.net.Uri
import com.alnoro.wrenda.commonlibrary.tools.deeplink.AdjustLinkHelper
import com.alnoro.wrenda.commonlibrary.tools.deeplink.DeeplinkParams

/** Hands deferred deeplinks that an SDK reports to the screen waiting for them. */
object AttributionCoordinator {
    @JvmStatic
    fun onDeeplink(params: DeeplinkParams) {
        val link = params.nestedLink ?: params.rawUrl
        if (link.isBlank()) return
        AdjustLinkHelper.onDeferredDeeplink(Uri.parse(link))
    }
}
