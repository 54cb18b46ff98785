package com.zalrolix.common

/** Listeners the app hands to the library screens. */
object CommonListeners {
    @JvmField
    var promoShowListener: PromoShowListener? = null
}
