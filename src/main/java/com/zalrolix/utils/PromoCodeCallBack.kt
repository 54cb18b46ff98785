/*
 * Contract for a listener that is told when promo codes change and is asked for the current list.
 */
package com.zalrolix.utils

interface PromoCodeCallBack {
    fun onPromoCodesUpdated()
    fun getPromoCodes(): ArrayList<*>
}
