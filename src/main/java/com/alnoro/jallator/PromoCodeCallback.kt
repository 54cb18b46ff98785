package com.alnoro.jallator

import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.utils.PromoCodeInfo

/** Keeps the promo codes the promo code interceptor sends and receives. */
class PromoCodeCallback : com.zalrolix.utils.PromoCodeCallBack {
    private val promoCodes = ArrayList<PromoCodeInfo>()

    override fun onPromoCodesUpdated() {
        Log.d("PromoCodeCallback", "promo codes updated: ${promoCodes.size}")
    }

    override fun getPromoCodes(): ArrayList<*> = promoCodes
}
