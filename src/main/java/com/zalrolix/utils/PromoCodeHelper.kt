/*
 * Process-wide mutable promo code state, including the single registered callback listener.
 */
package com.zalrolix.utils

object PromoCodeHelper {
    var promoCode = ""
    var promoMessage = ""
    var callBack: PromoCodeCallBack? = null
    var savedPromoCode: String? = null
}
