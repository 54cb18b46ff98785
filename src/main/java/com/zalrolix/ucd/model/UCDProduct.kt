package com.zalrolix.ucd.model

import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.helper.ResHelper

/**
 * The product a design is for, by its product type id: the designer's titles name it ("Design
 * your ..."). Calendars (product type CALENDAR_PRODUCT_TYPE_ID) have a name of their own.
 */
data class UCDProduct(
    val productTypeId: String?,
    val singularName: String,
) {
    val isCalendar: Boolean
        get() = productTypeId == CALENDAR_PRODUCT_TYPE_ID.toString()

    companion object {
        /** The product type of calendars (their orders carry a calendar key). */
        const val CALENDAR_PRODUCT_TYPE_ID = 103

        @JvmStatic
        fun getProduct(productTypeId: String?): UCDProduct {
            val name = if (productTypeId == CALENDAR_PRODUCT_TYPE_ID.toString()) {
                ResHelper.getString(R.string.ucd_product_calendar)
            } else {
                ResHelper.getString(R.string.ucd_product_design)
            }
            return UCDProduct(productTypeId, name)
        }
    }
}
