package com.alnoro.jallator

import com.zalrolix.utils.CartParamsCallBack
import com.zalrolix.utils.UtmData

/** The campaign data of the deep link the app was opened with, for the cart requests. */
class CartParamsCallback : CartParamsCallBack {
    override fun getUtmData(): UtmData {
        val item = DeepLinkController.sharedController().deepLinkItem ?: return UtmData()
        return UtmData(item.source, item.campaign)
    }
}
